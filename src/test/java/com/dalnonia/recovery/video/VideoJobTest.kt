package com.dalnonia.recovery.video

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.msg.awaitMain
import com.dalnonia.recovery.photo.recoverTheOneFoundBySearch
import com.dalnonia.recovery.msg.dialogView
import com.dalnonia.recovery.money.PaidEngine
import com.dalnonia.recovery.money.ReadyBillingClient
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.photo.openTile
import com.dalnonia.recovery.photo.payOnPurchaseScreen
import com.dalnonia.recovery.photo.startUnpaidApp
import com.dalnonia.recovery.video.ui.VideoHistoryFragment
import com.dalnonia.recovery.video.ui.VideoListFragment
import com.dalnonia.recovery.video.ui.VideoPreviewFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import unnamed.AppPaths
import unnamed.BillingManager
import unnamed.EngineProvider
import unnamed.ItemType

@RunWith(RobolectricTestRunner::class)
class VideoJobTest {
    private val activity by lazy { startUnpaidApp() }

    /** Two videos (one in a subfolder) and a file of another kind; the Videos tile scans them. */
    @Before
    fun scanVideos() {
        val sd = Environment.getExternalStorageDirectory()
        File(sd, "DCIM/Camera").mkdirs()
        File(sd, "DCIM/Camera/party.mp4").writeBytes(ByteArray(4096) { it.toByte() })
        File(sd, "Movies/Trips/holiday.3gp").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(3000) { 7 })
        File(sd, "Download/readme.txt").apply { parentFile!!.mkdirs() }.writeText("no video")
        activity.openTile(1, R.id.VideoListFragment)
    }

    private fun scanned(): VideoListFragment {
        val list = activity.page<VideoListFragment>()
        awaitMain { list.scanStatus == ScanStatus.FINISH.ordinal && list.showList.size == 2 }
        assertEquals(setOf("party.mp4", "holiday.3gp"), list.showList.map { it.mimeType }.toSet())
        return list
    }

    @Test
    fun searchNarrowsByNameAndTheFoundVideoIsRecoveredAfterThePaywallIntoTheHistory() {
        val list = scanned()
        list.binding.videoListSearchBtn.performClick()
        activity.recoverTheOneFoundBySearch("holi")
        activity.payOnPurchaseScreen()

        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        assertEquals(listOf("holiday.3gp"), File(AppPaths.getRecoverDir()).list()!!.toList())
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.VideoHistoryFragment }
        val history = activity.page<VideoHistoryFragment>()
        awaitMain { history.binding.videoHistoryRv.adapter!!.itemCount == 1 }
    }

    @After
    fun unpaid() {
        BillingManager.billingClient = null
        EngineProvider.primaryEngine = null
        EngineProvider.secondaryEngine = null
    }

    /** Taps the first video of the list; the host prepares it in the preview. Gives the page and the video's name. */
    private fun openPreview(): Triple<VideoPreviewFragment, View, String> {
        val list = scanned()
        val rv: RecyclerView = list.binding.videoListRv
        val position = (0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) != ItemType.ITEM_TYPE_DATE.value }
        awaitMain { rv.findViewHolderForAdapterPosition(position) != null }
        val chosen = (rv.adapter as BaseListAdapter<*>).getItem(position).mimeType
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.VideoPreviewFragment }
        val preview = activity.page<VideoPreviewFragment>()
        val pager = preview.binding.vpVideoPreview.getChildAt(0) as RecyclerView
        awaitMain { pager.findViewHolderForAdapterPosition(preview.binding.vpVideoPreview.currentItem) != null }
        val page = pager.findViewHolderForAdapterPosition(preview.binding.vpVideoPreview.currentItem)!!.itemView
        val video = shadowOf(page.findViewById<VideoView>(R.id.video_player_view))
        assertTrue(video.videoURIString.endsWith("/" + chosen))
        // The page asks to play before the video is prepared: it starts once prepared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        video.onPreparedListener.onPrepared(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        return Triple(preview, page, chosen)
    }

    @Test
    fun previewPlaysTheChosenVideoUntilTheFreePreviewEndsThenOffersThePurchase() {
        val (_, page, _) = openPreview()
        val video = shadowOf(page.findViewById<VideoView>(R.id.video_player_view))
        assertEquals(View.GONE, page.findViewById<View>(R.id.video_preview_buy_fl).visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.video_preview_buy_fl).visibility)
        assertEquals(activity.getString(R.string.video_buy_now_text, 3), page.findViewById<TextView>(R.id.tv_free_count).text.toString())
        page.findViewById<View>(R.id.tv_buy_now).performClick()
        assertEquals(7, shadowOf(activity).nextStartedActivityForResult.intent.getIntExtra("from", -1))
    }

    @Test
    fun aPaidUserPlaysPastTheFreePreviewAndRecoversWithNoPurchaseScreen() {
        awaitMain { BillingManager.billingClient != null }
        BillingManager.billingClient = ReadyBillingClient()
        EngineProvider.secondaryEngine = PaidEngine
        val (preview, page, chosen) = openPreview()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(ShadowVideoView.START, shadowOf(page.findViewById<VideoView>(R.id.video_player_view)).currentVideoState)

        preview.binding.videoPreviewExportBtn.performClick()
        awaitMain { File(AppPaths.getRecoverDir()).list()?.toList() == listOf(chosen) }
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
