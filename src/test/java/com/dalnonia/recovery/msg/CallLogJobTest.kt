package com.dalnonia.recovery.msg

import android.provider.CallLog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.callLog.ui.CallLogDetailFragment
import com.dalnonia.recovery.callLog.ui.CallLogFragment
import com.dalnonia.recovery.callLog.ui.CallLogScanFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppPaths

@RunWith(RobolectricTestRunner::class)
class CallLogJobTest {
    @Test
    fun callLogScreenScansExportsCsvAndShowsTheHistory() {
        val provider = Robolectric.setupContentProvider(FakeProvider::class.java, "call_log")
        provider.add("calls", "_id" to 1, "name" to "Ann", "number" to "111", "date" to 1_000L, "type" to CallLog.Calls.INCOMING_TYPE, "duration" to 42)
        provider.add("calls", "_id" to 2, "name" to null, "number" to "222", "date" to 2_000L, "type" to CallLog.Calls.MISSED_TYPE, "duration" to 0)
        val activity = startApp()
        grantStorage()
        // The home screen has no call log tile: the screen is the graph's CallLogFragment destination.
        activity.currentNavController()!!.navigate(R.id.CallLogFragment)
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.CallLogFragment }
        val callLog = activity.page<CallLogFragment>()
        val scan = callLog.scanFragment as CallLogScanFragment
        awaitMain { callLog.isScanFinished() && scan.getListAdapter().data.size == 2 }

        // a group opens its calls and saves them
        scan.binding.rvContacts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        awaitMain { callLog.detailFragment.isVisible }
        val group = callLog.detailFragment as CallLogDetailFragment
        assertEquals("Ann", group.binding.tvContactName.text.toString())
        group.binding.btnSave.performClick()
        activity.buyOnPurchaseScreen()
        activity.dialogView(R.id.btn_save_contacts).performClick()
        assertEquals("1", (activity.dialogView(R.id.dialog_recover_count) as TextView).text.toString())
        val csv = File(AppPaths.callLogDir()).listFiles()!!.single().resolve("CallLog.csv").readLines()
        assertEquals(2, csv.size)
        assertEquals("Ann,111", csv[1].substringBeforeLast(",").substringBeforeLast(",").substringBeforeLast(","))

        activity.dialogView(R.id.dialog_recover_history_btn).performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.CallLogHistoryFragment }
        val exports = activity.findViewById<RecyclerView>(R.id.rv_session_history)
        awaitMain { exports.adapter!!.itemCount == 1 }

        // back to the group page as it was, then back to the list
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.CallLogFragment && group.isVisible }
        assertEquals("Ann", group.binding.tvContactName.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { scan.isVisible }
    }
}
