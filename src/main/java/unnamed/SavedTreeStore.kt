package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * The document tree the user granted (Android/data, or on Android 13+ a folder inside it): files
 * there can only be read through it from Android 11 on. The tree URI is kept with its persisted
 * permission.
 */
object SavedTreeStore {
    private const val PREFS = "saf_tree"
    private const val KEY = "tree_uri"

    @JvmStatic
    fun getTreeUri(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)

    /** Takes the persistable permission the picker granted and remembers the tree. */
    @JvmStatic
    fun saveTreeUri(context: Context, uri: Uri) {
        context.contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, uri.toString()).apply()
    }

    /**
     * True below Android 11, when skip is set (the user chose to go on without), or when the saved
     * tree still holds its read permission; anyFolder accepts a tree other than Android/data
     * itself, as Android 13+ always does (there only its subfolders can be granted).
     */
    @JvmStatic @JvmOverloads
    fun hasUriPermission(context: Context, anyFolder: Boolean = false, skip: Boolean = false): Boolean {
        if (skip || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true
        val saved = getTreeUri(context) ?: return false
        if (!anyFolder && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !saved.endsWith("Android%2Fdata")) return false
        return context.contentResolver.persistedUriPermissions.any { it.isReadPermission && it.uri.toString() == saved }
    }
}
