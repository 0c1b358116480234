package unnamed

import android.app.Activity
import android.content.pm.PackageManager

/**
 * The permission to read the list of installed apps, which some systems grant per app.
 */
object PermissionHelper {
    private const val GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS"

    /** onDenied runs when the app may not read the list, so the caller can send the user to grant it. */
    fun requestPermission(activity: Activity, onDenied: () -> Unit) {
        if (activity.checkSelfPermission(GET_INSTALLED_APPS) != PackageManager.PERMISSION_GRANTED) onDenied()
    }
}
