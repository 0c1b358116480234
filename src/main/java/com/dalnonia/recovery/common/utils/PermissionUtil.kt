/*
 * Checks and requests the permissions and special settings the app depends on: storage, contacts,
 * SMS read, notification access, notification posting and battery-optimization exemption. Storage
 * takes two paths by platform level. From Android 11 (API 30) it opens the all-files-access
 * settings screen through a caller-supplied launcher. Below that it asks for the read and write
 * runtime permissions with a request code. Contacts requests log an analytics event, then either
 * show the system dialog under contactsCode or hand off to a guide callback.
 * getNeedPermissionCount and hasNotifyNecessaryPermission combine the individual checks into a
 * count and a yes/no gate.
 */
package com.dalnonia.recovery.common.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils

object PermissionUtil {
    val REQUEST_STORAGE = 0x1122
    val REQUEST_STORAGE_RECOVER = 0x1123

    /**
     * Request code passed with the contacts runtime request, so the permission-result handler can
     * tell that result apart from other requests.
     */
    val contactsCode: Int = 0x221
    val smsCode = 0x222
    val callLogCode = 0x223


    // 检查权限，未获得权限返回false
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * On API 30 and above only all-files access counts, and the legacy read and write permissions
     * are not consulted; below that both must be granted.
     */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun requestStoragePermission(
        activity: Activity,
        requestCode: Int,
        launcher: ActivityResultLauncher<Intent>? = null
    ) {
        // On API 30+ requestCode is unused and any result comes back through the launcher; with a
        // null launcher nothing is shown at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                intent.data = Uri.parse("package:${activity.packageName}")
                launcher?.launch(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            requestPermissions(
                activity, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), requestCode
            )
        }
    }


    fun aboveAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * Returns only the entries not yet granted, in input order, or null instead of an empty array
     * when every one is granted. For example, [A, B, C] with only B granted gives [A, C].
     */
    fun getDeniedPermissions(context: Context, permissions: Array<String>): Array<String>? {
        val deniedPermissionList = arrayListOf<String>()
        // 将没有授权的权限加入列表
        permissions.forEach { value ->
            if (context.checkSelfPermission(value) !=
                PackageManager.PERMISSION_GRANTED)
                deniedPermissionList.add(value)
        }
        return if (deniedPermissionList.size > 0) {
            deniedPermissionList.toTypedArray()
        } else  null
    }

    /**
     * 请求指定的权限
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>?, requestCode: Int) {
        // A null permissions array throws at the !! before any dialog appears; results arrive in
        // the activity's onRequestPermissionsResult with this requestCode.
        activity.requestPermissions(permissions!!, requestCode)
    }


    /**
     * Counts how many of four conditions are missing: notification access, notifications enabled,
     * storage and battery-optimization exemption, so the result ranges from 0 to 4. Example: with
     * notifications disabled and storage missing but the other two in place, the result is 2.
     */
    fun getNeedPermissionCount(context: Activity): Int {
        var count = 0
        if (!hasNotificationListenerPermission(context)) {
            count++
        }
        if (!hasNotificationsEnabled(context)) {
            count++
        }
        if (!hasStoragePermission(context)) {
            count++
        }
        if (!hasIgnoringBatteryOptimizations(context)) {
            count++
        }

        return count
    }


    fun hasContactsPermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.READ_CONTACTS) &&
                hasPermission(context, Manifest.permission.WRITE_CONTACTS)


    fun hasIgnoringBatteryOptimizations(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName.toString())
    }


    /**
     * 通知使用权限是否已经授权，true:已经授权
     */
    fun hasNotificationListenerPermission(context: Context): Boolean {
        val pkgName = context.packageName
        // The secure setting holds the enabled notification listeners as one string. Access counts
        // as granted when that string contains this package name, and a missing setting (null)
        // counts as not granted.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        return flat?.contains(pkgName) == true
    }


    fun hasNotificationsEnabled(context: Context): Boolean {
        val manager = NotificationManagerCompat.from(context)
        return manager.areNotificationsEnabled()
    }

    /**
     * Requires three of the four conditions counted by getNeedPermissionCount; whether
     * notifications are enabled is not part of this check.
     */
    fun hasNotifyNecessaryPermission(context: Activity): Boolean {
        return hasNotificationListenerPermission(context) &&
                hasStoragePermission(context) &&
                hasIgnoringBatteryOptimizations(context)
    }


    fun hasSmsPermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.READ_SMS)

    fun requestContactsPermission(activity: Activity, showGuideCallback: () -> Unit) {
        // The prompt event is logged on every call, even when the permissions are already granted
        // and the method returns straight away.
        EventUtils.logEvent(activity, "Authorized", "Contacts", "1.AuthorizationPrompt")
        // 动态权限
        val shouldShowContactRationale = activity.shouldShowRequestPermissionRationale(
            Manifest.permission.READ_CONTACTS
        )
        val hasContactsPermission = (ContextCompat.checkSelfPermission(activity,
            Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(activity,
            Manifest.permission.WRITE_CONTACTS)) == PackageManager.PERMISSION_GRANTED)
        // Both read and write contacts must be granted to skip the request; with only one granted,
        // both are requested again.
        if (hasContactsPermission) {
            return
        }
        // Falls back to the guide when the rationale flag is false after the first ask, since the
        // system dialog may then not appear at all, for example after a permanent denial.
        if (!DataHelper.instance.showContacts(activity) && !shouldShowContactRationale) {
            showGuideCallback()
        } else {
            AdManager.getInstance().closeOpenAdNextTime()
            requestPermissions(
                activity, arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                ), contactsCode
            )
        }
    }
}
