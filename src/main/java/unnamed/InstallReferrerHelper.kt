package unnamed

import android.content.Context
import com.google.gson.Gson

/** Keeps the install referrer found at first start (null when the lookup failed). */
object InstallReferrerHelper {
    private const val PREFS = "sp_install_referrer"

    @JvmStatic
    fun save(context: Context, info: InstallReferrerInfo?) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("fetched", true)
            .putString("referrer", info?.let { Gson().toJson(it) })
            .apply()
    }
}
