package com.dalnonia.recovery.recycleBin

import com.dalnonia.recovery.msg.awaitMain as awaitScan
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.main.MainActivity
import com.dalnonia.recovery.msg.dialogView
import com.dalnonia.recovery.msg.grantStorage
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.msg.setUpApp
import com.dalnonia.recovery.msg.startApp
import com.dalnonia.recovery.recycleBin.ui.RecycleBinHistoryFragment
import com.dalnonia.recovery.recycleBin.ui.RecycleBinListFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppPaths

@RunWith(RobolectricTestRunner::class)
class RecycleBinJobTest {
    /** Picks a row of the bottom dialog (FileFilterDialog / SortTypeDialog) the list shows. */
    private fun RecycleBinListFragment.pick(tag: String, row: Int) {
        awaitScan { (childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        (childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<View>(row).performClick()
    }

    private val RecycleBinListFragment.names get() = showList.map { it.normalizedName }

    @Test
    fun tileScansTheTrashFiltersSortsRecoversAndShowsTheHistory() {
        val activity = startApp()
        grantStorage()
        DataHelper.instance.setUriSkip(true)
        val dcim = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
        File(dcim, ".trashed-1700000000-cat.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }); setLastModified(1_700_000_000_000) }
        File(dcim, ".trashed-1600000000-clip.mp4").apply { writeBytes(ByteArray(4096)); setLastModified(1_600_000_000_000) }
        File(dcim, "kept.jpg").writeBytes(ByteArray(1024))

        activity.findViewById<RecyclerView>(R.id.specialized_recovery_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitScan { activity.currentNavController()!!.currentDestination!!.id == R.id.RecycleBinListFragment }
        val list = activity.page<RecycleBinListFragment>()
        // The first build of this screen in a JVM is slow under Robolectric, and the first scan may
        // end before the list observes it: scan again (the screen's rescan) with the screen up.
        awaitScan { list.scanStatus == ScanStatus.FINISH.ordinal }
        list.reScan()
        awaitScan { list.scanStatus == ScanStatus.FINISH.ordinal && list.showList.size == 2 && !list.sorting }
        assertEquals(listOf("cat.jpg", "clip.mp4"), list.names)

        list.binding.sortTypeSelectorLl.performClick()
        list.pick("SortTypeDialog", R.id.file_size_ll)
        awaitScan { list.names == listOf("clip.mp4", "cat.jpg") }

        list.binding.fileFilterLl.performClick()
        list.pick("FileFilterDialog", R.id.picture_ll)
        awaitScan { list.names == listOf("cat.jpg") }

        list.binding.recycleBinListCheckLl.performClick()
        awaitScan { list.checkList.size == 1 }
        list.binding.btnBottomExport.performClick()
        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        val saved = File(AppPaths.recycleBinDir()).listFiles()!!.single()
        // saved under the plain name the list shows, so the next scan does not find it as trash
        assertEquals("cat.jpg" to 2048L, saved.name to saved.length())

        awaitScan { activity.currentNavController()!!.currentDestination!!.id == R.id.RecycleBinHistoryFragment }
        val history = activity.page<RecycleBinHistoryFragment>()
        awaitScan { (history.binding.recycleBinHistoryRv.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
    }

    @Test
    fun aSheetOpenWhileTheScreenTurnsClosesWithoutACrash() {
        setUpApp()
        grantStorage()
        DataHelper.instance.setUriSkip(true)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        awaitScan { true }
        activity.findViewById<RecyclerView>(R.id.specialized_recovery_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitScan { activity.currentNavController()!!.currentDestination!!.id == R.id.RecycleBinListFragment }
        val list = activity.page<RecycleBinListFragment>()
        list.binding.sortTypeSelectorLl.performClick()
        awaitScan { list.childFragmentManager.findFragmentByTag("SortTypeDialog") != null }
        list.binding.fileFilterLl.performClick()
        awaitScan { list.childFragmentManager.findFragmentByTag("FileFilterDialog") != null }

        screen.recreate()
        awaitScan { true }
        val turned = screen.get().page<RecycleBinListFragment>()
        assertNull(turned.childFragmentManager.findFragmentByTag("SortTypeDialog"))
        assertNull(turned.childFragmentManager.findFragmentByTag("FileFilterDialog"))
    }
}
