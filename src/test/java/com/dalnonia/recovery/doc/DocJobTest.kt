package com.dalnonia.recovery.doc

import android.os.Environment
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.view.pop.PopFilterFormat
import com.dalnonia.recovery.doc.ui.DocHistoryFragment
import com.dalnonia.recovery.doc.ui.DocListFragment
import com.dalnonia.recovery.msg.dialogView
import com.dalnonia.recovery.msg.grantStorage
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.msg.startApp
import com.dalnonia.recovery.msg.awaitMain as awaitScan
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPaths

@RunWith(RobolectricTestRunner::class)
class DocJobTest {
    private val DocListFragment.names get() = showList.map { File(it.fileName).name }.toSet()

    @Test
    fun tileScansDocumentsFiltersByTypeRecoversAndShowsTheHistory() {
        val activity = startApp()
        grantStorage()
        DataHelper.instance.setUriSkip(true)
        val download = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        File(download, "report.pdf").writeBytes(ByteArray(3000))
        File(download, "letter.docx").writeBytes(ByteArray(2000))
        File(download, "sub").mkdirs()
        File(download, "sub/notes.txt").writeText("notes")
        File(download, "photo.jpg").writeBytes(ByteArray(1000))

        val tiles = activity.findViewById<RecyclerView>(R.id.device_recovery_rv)
        tiles.scrollToPosition(3)
        awaitScan { tiles.findViewHolderForAdapterPosition(3) != null }
        tiles.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        awaitScan { activity.currentNavController()!!.currentDestination!!.id == R.id.DocListFragment }
        val list = activity.page<DocListFragment>()
        // The app's own log.txt (LogWriter) is a document on the same storage too.
        awaitScan { list.scanStatus == ScanStatus.FINISH.ordinal && list.names.containsAll(listOf("report.pdf", "letter.docx", "notes.txt")) }
        assertFalse("photo.jpg" in list.names)

        list.requireView().findViewById<android.view.View>(R.id.ll_filter_doc_source).performClick()
        val pop = DocListFragment::class.java.getDeclaredField("popFilterFormat").apply { isAccessible = true }.get(list) as PopFilterFormat
        (PopFilterFormat::class.java.getDeclaredField("view").apply { isAccessible = true }.get(pop) as android.view.View)
            .findViewById<RadioButton>(R.id.rb_format_txt).isChecked = true
        awaitScan { "notes.txt" in list.names && list.names.all { it.endsWith(".txt") } }

        list.binding.docListCheckLl.performClick()
        awaitScan { list.checkList.size == list.showList.size }
        val picked = list.checkList.size
        // Unpaid: the purchase screen opens first; the test's own purchase answers 1.
        list.binding.btnBottomExport.performClick()
        awaitScan { shadowOf(activity).peekNextStartedActivity() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, 1, null)
        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        awaitScan { File(AppPaths.documentDir(), "notes.txt").exists() }
        assertEquals("notes", File(AppPaths.documentDir(), "notes.txt").readText())

        awaitScan { activity.currentNavController()!!.currentDestination!!.id == R.id.DocHistoryFragment }
        val history = activity.page<DocHistoryFragment>()
        awaitScan { (history.binding.docHistoryRv.adapter as BaseQuickAdapter<*, *>).data.size == picked }
    }
}
