package com.dalnonia.recovery.msg

import android.app.Application
import android.provider.CallLog
import com.dalnonia.recovery.callLog.model.CallLogGroup
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppPaths
import unnamed.CallLogRecoverer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallLogRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val day = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    @Before
    fun setUp() = setUpApp()

    private fun scan(): List<CallLogGroup> {
        val provider = Robolectric.setupContentProvider(FakeProvider::class.java, "call_log")
        fun call(id: Int, number: String, time: String, type: Int, duration: Int) = provider.add(
            "calls", "_id" to id, "name" to null, "number" to number, "date" to day.parse(time)!!.time,
            "type" to type, "duration" to duration
        )
        call(1, "111", "2024-03-01 10:00", CallLog.Calls.INCOMING_TYPE, 30)
        call(2, "111", "2024-03-01 12:00", CallLog.Calls.OUTGOING_TYPE, 0)
        call(3, "111", "2024-03-02 09:00", CallLog.Calls.MISSED_TYPE, 15)
        call(4, "222", "2024-03-03 09:00", CallLog.Calls.REJECTED_TYPE, 4)
        call(5, "333", "2024-03-04 09:00", CallLog.Calls.VOICEMAIL_TYPE, 61)
        val callback = ScanResult<MutableList<CallLogGroup>>()
        CoroutineScope(Dispatchers.IO).launch { CallLogRecoverer().scanCallLogs(context, callback) }
        awaitMain { callback.result != null }
        return callback.result!!
    }

    @Test
    fun callsAreGroupedPerNumberAndDayNewestFirstAndExportedAsCsv() {
        val groups = scan()
        assertEquals(listOf("333", "222", "111", "111"), groups.map { it.title })
        assertEquals(listOf(2, 1), groups.filter { it.title == "111" }.map { it.callLogs!!.size }.reversed())
        val sameDay = groups.last()
        assertEquals(4, sameDay.type)
        assertEquals(listOf(4, 1), sameDay.callLogs!!.map { it.type })

        grantStorage()
        val callback = RecoveryResult()
        CoroutineScope(Dispatchers.IO).launch { CallLogRecoverer().exportCallLogs(context, groups, callback) }
        awaitMain { callback.count >= 0 }
        val csv = File(AppPaths.callLogDir()).listFiles()!!.single().resolve("CallLog.csv").readLines()
        assertEquals("Name,Phone Number,Date Time,Type,Duration", csv[0])
        assertEquals(
            listOf(",333,2024/03/04 09:00:00,0,01:01", ",222,2024/03/03 09:00:00,2,00:00",
                ",111,2024/03/02 09:00:00,2,00:00", ",111,2024/03/01 12:00:00,4,00:00",
                ",111,2024/03/01 10:00:00,1,00:30"),
            csv.drop(1)
        )
    }

    @Test
    fun exportStopsWithoutSelectionPermissionOrRoom() {
        val groups = listOf(CallLogGroup(key = "k", callLogs = ArrayList()))
        fun export(list: List<CallLogGroup>): List<String> {
            val callback = RecoveryResult()
            CoroutineScope(Dispatchers.IO).launch { CallLogRecoverer().exportCallLogs(context, list, callback) }
            awaitMain { callback.events.isNotEmpty() }
            return callback.events
        }
        assertEquals(listOf("empty"), export(emptyList()))
        grantStorage(allowed = false)
        assertEquals(listOf("permission"), export(groups))
        grantStorage(free = 5L shl 20)
        assertEquals(listOf("space10"), export(groups))
    }
}
