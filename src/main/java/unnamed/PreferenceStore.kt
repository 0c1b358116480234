package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value settings (one SharedPreferences file, reached through the app context). */
object PreferenceStore {
    private val prefs: SharedPreferences
        get() = AppContextHolder.getInstance().context!!.getSharedPreferences("preference_store", Context.MODE_PRIVATE)

    @JvmStatic @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getLong(key: String, default: Long = 0): Long = prefs.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
