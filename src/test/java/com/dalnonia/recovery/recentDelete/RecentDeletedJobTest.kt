package com.dalnonia.recovery.recentDelete

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.msg.dialogView
import com.dalnonia.recovery.msg.grantStorage
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.msg.startApp
import com.dalnonia.recovery.recentDelete.ui.RecentDeletedFirstUseTipsFragment
import com.dalnonia.recovery.recentDelete.ui.RecentDeletedFragment
import com.dalnonia.recovery.recentDelete.ui.RecentDeletedHistoryFragment
import com.dalnonia.recovery.recentDelete.ui.RecentDeletedPermissionFragment
import com.dalnonia.recovery.msg.awaitMain as awaitScan
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPaths

@RunWith(RobolectricTestRunner::class)
class RecentDeletedJobTest {
    @Test
    fun thirdTabWalksTheIntroListsTheKeptFilesRecoversAndShowsTheHistory() {
        val activity = startApp()
        grantStorage()
        // A photo the trash monitor has kept in the app's folder (its file events don't fire here).
        File(AppPaths.getRecycleBinPathWithSep()).mkdirs()
        File(AppPaths.getRecycleBinPathWithSep(), "kept.jpg").writeBytes(ByteArray(1500) { it.toByte() })
        fun at(id: Int) = activity.currentNavController()?.currentDestination?.id == id

        activity.findViewById<View>(R.id.tab_deleted).performClick()
        awaitScan { at(R.id.RecentDeletedFirstUseTipsFragment) }
        activity.page<RecentDeletedFirstUseTipsFragment>().binding.firstTipNext.performClick()
        awaitScan { at(R.id.RecentDeletedPermissionFragment) }
        activity.page<RecentDeletedPermissionFragment>().binding.pageTipNext.performClick()
        awaitScan { at(R.id.RecentDeletedFragment) }
        val list = activity.page<RecentDeletedFragment>()
        // As in RecycleBinJobTest: the first scan may end before this slowly built screen observes it.
        awaitScan { list.scanStatus == ScanStatus.FINISH.ordinal }
        list.reScan()
        awaitScan { list.scanStatus == ScanStatus.FINISH.ordinal && list.showList.map { File(it.fileName).name } == listOf("kept.jpg") }

        list.binding.recentDeletedCheckLl.performClick()
        awaitScan { list.checkList.size == 1 }
        list.binding.btnBottomExport.performClick()
        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        assertEquals(1500L, File(AppPaths.recentDeletedDir()).listFiles()!!.single().length())

        awaitScan { at(R.id.RecentDeletedHistoryFragment) }
        val history = activity.page<RecentDeletedHistoryFragment>()
        awaitScan { (history.binding.recentDeletedHistoryRv.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
    }
}
