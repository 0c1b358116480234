package com.dalnonia.recovery.photo

import android.os.Environment
import android.view.View
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.msg.awaitMain
import com.dalnonia.recovery.msg.dialogView
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.photo.ui.PhotoHistoryFragment
import com.dalnonia.recovery.photo.ui.PhotoListFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import unnamed.AppPaths

@RunWith(RobolectricTestRunner::class)
class PhotoJobTest {
    @Test
    fun tileScansPhotosFiltersRecoversTwoAfterThePaywallAndShowsThemInTheHistory() {
        // as on a device, a file that is no picture does not decode
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val activity = startUnpaidApp()
        val sd = Environment.getExternalStorageDirectory()
        writePicture(File(sd, "DCIM/Camera/beach.png"), 200, noise = true)
        writePicture(File(sd, "Pictures/icon.png"), 16, noise = false)
        // the same picture in another folder is listed once
        File(sd, "DCIM/Camera/beach.png").copyTo(File(sd, "Pictures/Backup/beach.png"))
        File(sd, "Download/notes.txt").apply { parentFile!!.mkdirs() }.writeText("not a photo")

        activity.openTile(0, R.id.PhotoListFragment)
        val list = activity.page<PhotoListFragment>()
        awaitMain { list.scanStatus == ScanStatus.FINISH.ordinal && list.showList.size == 2 }
        assertEquals(setOf("beach.png", "icon.png"), list.showList.map { it.mimeType }.toSet())

        // size filter: below 10 KB only the small picture stays
        list.binding.llFilterPhotoSize.performClick()
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<View>(R.id.rb_size_small).performClick()
        awaitMain { list.showList.size == 1 }
        assertEquals("icon.png", list.showList[0].mimeType)
        pop.findViewById<View>(R.id.rb_size_all).performClick()
        awaitMain { list.showList.size == 2 }

        list.binding.photoListCheckLl.performClick()
        awaitMain { list.checkList.size == 2 }
        list.binding.btnBottomExport.performClick()
        activity.payOnPurchaseScreen()
        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        assertEquals(setOf("beach.png", "icon.png"), File(AppPaths.exportDir()).list()!!.toSet())

        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.PhotoHistoryFragment }
        val history = activity.page<PhotoHistoryFragment>()
        awaitMain { history.binding.photoHistoryRv.adapter!!.itemCount == 2 }
    }
}
