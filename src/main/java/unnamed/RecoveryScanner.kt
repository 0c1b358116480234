/*
 * Base class for scanners that report scan and recovery events to callbacks, and every
 * notify-style method runs its callback on Dispatchers.Main whatever dispatcher the caller uses.
 * The shared scanning flag links startScan and runScan: startScan clears it, and runScan suspends
 * while it stays true. lookupContact separately resolves a phone number to a contact name and
 * photo URI through the contacts provider.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.common.utils.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

abstract class RecoveryScanner  {
    /**
     * Only startScan writes this flag, always to false; runScan polls it, so something else must
     * set it true for runScan to wait.
     */
    @JvmField
    var scanning = false

    /**
     * Lookup contact name and photo URI by phone number
     * @param context Context
     * @param phoneNum phone number to look up
     * @return Array<String?>? name and photo URI, or null without permission or number
     */
    fun lookupContact(context: Context, phoneNum: String?): Array<String?>? {
        // The permission check runs before the number check; both failures return null rather than
        // an array.
        if (!PermissionUtil.hasPermission(context, "android.permission.READ_CONTACTS")) return null
        var name: String? = null
        var photoUri: String? = null
        if (phoneNum == null || phoneNum.isEmpty()) return null
        try {
            val projection = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_URI
            )
            // PhoneLookup matches the number against stored contact numbers; Uri.encode escapes
            // characters such as '+' or spaces so they survive as one path segment.
            val contactUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNum)
            )
            val cursor = context.contentResolver.query(
                contactUri,
                projection,
                null,
                null,
                null
            )
            // Only the first matching row is read; indexes 1 and 2 follow the projection order,
            // DISPLAY_NAME then PHOTO_URI.
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(1)
                photoUri = cursor.getString(2)
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When no row matches or the query throws, this returns [null, null], which callers can
        // tell apart from the null for no permission or no number.
        return arrayOf(name, photoUri)
    }

    suspend fun notifyRecoveryFailed(callback: OnRecoveryCallback, msg: String?) {
        withContext(Dispatchers.Main) {
            callback.onFail(msg)
        }
    }

    suspend fun notifyScanFailed(callback: OnScanCallback<*>, msg: String) {
        withContext(Dispatchers.Main) {
            callback.onFailed(msg)
        }
    }

    suspend fun notifyRecoveryFinished(callback: OnRecoveryCallback, count: Int, result: Boolean) {
        withContext(Dispatchers.Main) {
            callback.onFinish(count, result)
        }
    }

    suspend fun <T> notifyScanFinished(callback: OnScanCallback<T>, result: T, then: (() -> Unit)? = null) {
        // The optional step runs on the caller's dispatcher, before onFinish is posted to the main
        // thread.
        then?.invoke()
        withContext(Dispatchers.Main) {
            callback.onFinish(result)
        }
    }

    suspend fun notifyRecoveryProgress(callback: OnRecoveryCallback,count: Int, progress: Int) {
        withContext(Dispatchers.Main) {
            callback.onProgress(count, progress)
        }
    }

    suspend fun <T> runScan(callback: OnScanCallback<T>, result: T, then: (() -> Unit)?) {
        // The step runs only if scanning is already true on entry; onProgress is then delivered
        // either way.
        if (scanning) then?.invoke()
        withContext(Dispatchers.Main) {
            callback.onProgress(result)
        }
        // Suspend until the scan is flagged as finished
        while (scanning) {
            // Polls every 300 ms, so if the flag clears after 1 second the loop checks about four
            // times before returning.
            delay(300)
        }
    }

    suspend fun notifySelectEmpty(callback: OnRecoveryCallback)    {
        withContext(Dispatchers.Main) {
            callback.onSelectEmpty()
        }
    }

    suspend fun notifyRecoveryStarted(callback: OnRecoveryCallback)    {
        withContext(Dispatchers.Main) {
            callback.onStart()
        }
    }

    suspend fun startScan (callback: OnScanCallback<*>) {
        // Clearing the flag means a runScan call made after this returns at once unless the flag
        // is set true again.
        scanning = false
        withContext(Dispatchers.Main) {
            callback.onStart()
        }
    }

    suspend fun notifyStoragePermission(callback: OnRecoveryCallback) {
        withContext(Dispatchers.Main) {
            callback.onStoragePermission()
        }
    }

    suspend fun notifyStorageSizeNotEnough(callback: OnRecoveryCallback, index: Int) {
        withContext(Dispatchers.Main) {
            callback.onStorageSizeNotEnough(index)
        }
    }
}
