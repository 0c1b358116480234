/*
 * Reads the device call log on the IO dispatcher, turns each row into a CallLogBean and groups the
 * calls by phone number and calendar day. It pushes partial results through the callback in
 * batches and sends the sorted full list at the end. A second suspend method first checks the
 * selection, the storage permission and the free space, then writes the chosen groups into a CSV
 * file in a folder named by timestamp. Both methods report only through the notify and run helpers
 * they call. The cancelled flag is reset when an export starts, set by cancel(), and read only
 * while exporting.
 */
package unnamed

import android.content.Context
import android.provider.BaseColumns
import android.provider.CallLog
import com.dalnonia.recovery.callLog.model.CallLogBean
import com.dalnonia.recovery.callLog.model.CallLogGroup
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.SortUtils
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallLogRecoverer : RecoveryScanner() {
    private val fileNameFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
    private val displayFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    /**
     * Day stamp appended to the number to form a group key, so all calls with one number on one
     * calendar day share a group.
     */
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    /**
     * Partial results go out whenever the group count is a multiple of this.
     */
    private val batchSize = 3

    private var cancelled: Boolean = false

    suspend fun scanCallLogs(context: Context, callback: OnScanCallback<MutableList<CallLogGroup>>) = withContext(Dispatchers.IO) {
        startScan(callback)
        val result = ArrayList<CallLogGroup>()
        val projection = arrayOf(BaseColumns._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION)
        try {
            // If the query returns null, the !! throws and the catch below handles it, as it does
            // any query error.
            val cursor = context.contentResolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, null)!!
            while (cursor.moveToNext()) {
                val id = cursor.getInt(0)
                var contactsName = cursor.getString(1)
                val phoneNumber = cursor.getString(2)
                // A contact lookup runs for every row. Its first entry fills an empty cached name,
                // and its second entry becomes the group's contact detail.
                val contactInfo = lookupContact(context, phoneNumber)
                if (contactsName.isNullOrEmpty()) {
                    contactsName = contactInfo?.get(0)
                }
                val name = contactInfo?.get(1)
                val date = cursor.getLong(3)
                val type = cursor.getInt(4)
                var duration = cursor.getInt(5)

                // 1 incoming, 2 missed, 3 outgoing, 4 outgoing without duration, 0 other
                val callLogType = when {
                    type == CallLog.Calls.INCOMING_TYPE -> 1
                    type == CallLog.Calls.OUTGOING_TYPE -> if (duration == 0) 4 else 3
                    // Rejected calls are counted as missed.
                    type == CallLog.Calls.MISSED_TYPE || type == CallLog.Calls.REJECTED_TYPE -> 2
                    else -> 0
                }

                // Missed and rejected calls keep no talk time, whatever the provider stored.
                duration = if (callLogType == 2) 0 else duration
                val callLog = CallLogBean(id, contactsName, phoneNumber, date, displayFormat.format(date), callLogType, duration)

                // For example, number 12345 gives the key "12345" followed by the eight-digit
                // yyyyMMdd day of the call.
                val groupKey = phoneNumber.plus(dayFormat.format(date))
                var callLogGroup = findGroupByKey(result, groupKey)
                if (callLogGroup == null) {
                    callLogGroup = CallLogGroup(key = groupKey, callLogs = ArrayList())
                    result.add(callLogGroup)
                }
                // Only a call newer than the group's current date sets the title, type and date,
                // so the header follows the newest call seen.
                if (callLog.date > callLogGroup.date) {
                    val title = callLog.name ?: callLog.number
                    callLogGroup.title = title
                    callLogGroup.type = callLog.type
                    callLogGroup.date = callLog.date
                }
                // This is overwritten on every row, so the group keeps the lookup result of the
                // last row read for it.
                callLogGroup.contactDetail = name
                // The !! is safe for groups created above, because they always start with an empty
                // list.
                SortUtils.INSTANCE.addWithSort(callLogGroup.callLogs!!, callLog)

                // This check runs on every row, not only when a group is added. It fires again for
                // each row that joins an existing group while the count stays at a multiple of
                // three.
                if (result.size % batchSize == 0) runScan(callback, result) { SortUtils.INSTANCE.sortCallLogs(result) }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
            notifyScanFailed(callback, e.toString())
        }

        // This runs even after a failure, so the callback still gets the groups built before the
        // error.
        notifyScanFinished(callback, result) { SortUtils.INSTANCE.sortCallLogs(result) }
    }

    fun cancel() {
        cancelled = true
    }

    private fun findGroupByKey(importResultList: List<CallLogGroup>, key: String): CallLogGroup? {
        importResultList.forEach { importResult ->
            if (importResult.key == key) {
                return importResult
            }
        }
        return null
    }

    suspend fun exportCallLogs(context: Context, exportResultList: List<CallLogGroup>, callback: OnRecoveryCallback) = withContext(Dispatchers.IO) {
        cancelled = false
        if (exportResultList.isEmpty()) {
            notifySelectEmpty(callback)
            return@withContext
        }

        if (!PermissionUtil.hasStoragePermission(context)) {
            notifyStoragePermission(callback)
            return@withContext
        }

        // at least 10 MB of free space is required
        if (10485760L >= StorageStats.getAvailableSize()) {
            notifyStorageSizeNotEnough(callback, 10)
            return@withContext
        }

        notifyRecoveryStarted(callback)
        // Each export gets a new folder stamped to the second under the call-log directory.
        val scanDir = AppPaths.callLogDir() + "/" + fileNameFormat.format(System.currentTimeMillis())

        val callLogDir = File(scanDir)
        callLogDir.mkdirs()
        val callLogFile = File(callLogDir, "CallLog.csv")

        var writer: FileWriter? = null
        try {
            writer = FileWriter(callLogFile)
            writer.append("Name").append(",").append("Phone Number").append(",").append("Date Time").append(",").append("Type").append(",")
                .append("Duration").append("\n")
            exportResultList.forEachIndexed { index, item ->
                if (cancelled) {
                    return@forEachIndexed
                }
                item.callLogs?.let {
                    it.forEach { item ->
                        writer.append(item.name ?: "").append(",")
                            .append(item.number).append(",")
                            .append(item.dateTime).append(",")
                            .append(item.type.toString()).append(",")
                            .append(FormatUtils.sINSTANCE.formatDuration(item.duration.toLong())).append("\n")
                    }
                }
                // Progress counts groups, not calls. For example, the third of five groups reports
                // 5 and 3.
                notifyRecoveryProgress(callback, exportResultList.size, index + 1)
            }
            writer.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            notifyRecoveryFailed(callback, e.toString())
        } finally {
            writer?.close()
        }

        // This is called after a write failure too, with the full selection size and the cancel
        // state.
        notifyRecoveryFinished(callback, exportResultList.size, cancelled)
    }
}
