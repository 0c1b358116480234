package com.dalnonia.recovery.audio

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.audio.ui.AudioHistoryFragment
import com.dalnonia.recovery.audio.ui.AudioListFragment
import com.dalnonia.recovery.audio.ui.AudioPreviewFragment
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.msg.awaitMain
import com.dalnonia.recovery.msg.dialogView
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.photo.openTile
import com.dalnonia.recovery.photo.payOnPurchaseScreen
import com.dalnonia.recovery.photo.startUnpaidApp
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.AppPaths
import unnamed.ItemType

@RunWith(RobolectricTestRunner::class)
class AudioJobTest {
    private val activity by lazy { startUnpaidApp() }
    private val players = ArrayList<ShadowMediaPlayer>()

    /** Two audio files (one in a subfolder) and a file of another kind; the Audios tile scans them. */
    @Before
    fun scanAudio() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val sd = Environment.getExternalStorageDirectory()
        File(sd, "Music").mkdirs()
        File(sd, "Music/song.mp3").writeBytes(ByteArray(5000) { it.toByte() })
        File(sd, "Recordings/Voice/memo.m4a").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(3000) { 3 })
        File(sd, "Download/readme.txt").apply { parentFile!!.mkdirs() }.writeText("no audio")
        activity.openTile(4, R.id.AudioListFragment)
    }

    private fun scanned(): AudioListFragment {
        val list = activity.page<AudioListFragment>()
        awaitMain { list.scanStatus == ScanStatus.FINISH.ordinal && list.showList.size == 2 }
        assertEquals(setOf("song.mp3", "memo.m4a"), list.showList.map { it.mimeType }.toSet())
        return list
    }

    @Test
    fun recoveringBothAfterThePaywallCopiesThemAndTheHistoryListsThem() {
        val list = scanned()
        list.binding.audioListCheckLl.performClick()
        awaitMain { list.checkList.size == 2 }
        list.binding.btnBottomExport.performClick()
        activity.payOnPurchaseScreen()

        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        assertEquals(setOf("song.mp3", "memo.m4a"), File(AppPaths.getExportPath()).list()!!.toSet())
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.AudioHistoryFragment }
        val history = activity.page<AudioHistoryFragment>()
        awaitMain { history.binding.audioHistoryRv.adapter!!.itemCount == 2 }
    }

    @Test
    fun previewPlaysTheChosenFileThenOffersTheFreePlaysLeftAndTheAd() {
        val list = scanned()
        val rv: RecyclerView = list.binding.audioListRv
        val position = (0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) != ItemType.ITEM_TYPE_DATE.value }
        awaitMain { rv.findViewHolderForAdapterPosition(position) != null }
        val chosen = (rv.adapter as BaseListAdapter<*>).getItem(position).fileName
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.AudioPreviewFragment }
        val preview = activity.page<AudioPreviewFragment>()
        val pager = preview.binding.vpAudioPreview.getChildAt(0) as RecyclerView
        awaitMain { pager.findViewHolderForAdapterPosition(preview.binding.vpAudioPreview.currentItem) != null }
        val page = pager.findViewHolderForAdapterPosition(preview.binding.vpAudioPreview.currentItem)!!.itemView

        page.findViewById<View>(R.id.btn_voice_play).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val player = players.last()
        assertEquals(DataSource.toDataSource(chosen), player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)

        // the free preview ends: playback pauses and the free plays left are offered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.audio_preview_buy_fl).visibility)
        assertEquals(activity.getString(R.string.video_buy_now_text, 3), page.findViewById<TextView>(R.id.tv_free_play).text.toString())
        // a free play needs a rewarded ad; none fills here, so the upgrade is offered
        page.findViewById<View>(R.id.tv_audio_play_now).performClick()
        activity.dialogView(R.id.btn_upgrade).performClick()
        assertEquals(21, shadowOf(activity).nextStartedActivityForResult.intent.getIntExtra("from", -1))
    }
}
