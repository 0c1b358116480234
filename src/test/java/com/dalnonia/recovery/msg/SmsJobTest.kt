package com.dalnonia.recovery.msg

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.sms.ui.SmsDetailFragment
import com.dalnonia.recovery.sms.ui.SmsFragment
import com.dalnonia.recovery.sms.ui.SmsHistoryDetailFragment
import com.dalnonia.recovery.sms.ui.SmsHistoryDisplayFragment
import com.dalnonia.recovery.sms.ui.SmsScanFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmsJobTest {
    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun smsScreenScansExportsToTheViewerAndShowsTheHistory() {
        fillMessages(RuntimeEnvironment.getApplication().cacheDir)
        val activity = startApp()
        grantStorage()
        // The home screen has no SMS tile: the screen is the graph's SmsFragment destination.
        activity.currentNavController()!!.navigate(R.id.SmsFragment)
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.SmsFragment }
        val sms = activity.page<SmsFragment>()
        val scan = sms.scanFragment as SmsScanFragment
        awaitMain { sms.isScanFinished() && scan.getListAdapter().data.size == 3 }
        assertEquals("5", (activity.dialogView(R.id.dialog_scan_count) as TextView).text.toString())

        // a conversation opens as chat bubbles; back returns to the list
        scan.binding.rvContacts.click(2)
        awaitMain { (sms.detailFragment as SmsDetailFragment).isVisible }
        assertEquals(2, (sms.detailFragment as SmsDetailFragment).binding.rvSmsDetail.adapter!!.itemCount)
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { scan.isVisible }

        scan.getListAdapter().checkAll()
        scan.binding.btnBottomExport.performClick()
        activity.buyOnPurchaseScreen()
        activity.dialogView(R.id.btn_save_contacts).performClick()
        assertEquals("5", (activity.dialogView(R.id.dialog_recover_count) as TextView).text.toString())

        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.SmsHistoryFragment }
        val exports = activity.findViewById<RecyclerView>(R.id.rv_session_history)
        awaitMain { exports.adapter!!.itemCount == 1 }
        exports.click(0)
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.SmsHistoryDisplayFragment }
        val threads = activity.page<SmsHistoryDisplayFragment>().binding.rvHistoryDisplay
        awaitMain { threads.adapter!!.itemCount == 3 }
        threads.click(2)
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.SmsHistoryDetailFragment }
        val detail = activity.page<SmsHistoryDetailFragment>().binding
        assertEquals("555", detail.tvHistoryUserName.text.toString())
        assertEquals(2, detail.rvHistoryDetailDisplay.adapter!!.itemCount)

        // back: the threads of the export are still listed
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.SmsHistoryDisplayFragment }
        assertEquals(3, activity.page<SmsHistoryDisplayFragment>().binding.rvHistoryDisplay.adapter!!.itemCount)
    }
}
