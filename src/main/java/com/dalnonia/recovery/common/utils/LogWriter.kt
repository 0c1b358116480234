package com.dalnonia.recovery.common.utils

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import unnamed.AppContextHolder
import unnamed.AppPaths
import unnamed.StorageStats

/**
 * The app's running log: each line goes to logcat and, with a timestamp, to log.txt in the log
 * folder (written in order on one background thread).
 */
object LogWriter {
    private const val TAG = "LogWriter"
    private val writer = Executors.newSingleThreadExecutor()
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /** important lines are logged at info level, the others at debug level. */
    @JvmStatic @JvmOverloads
    fun append(text: String?, important: Boolean = false) {
        if (important) Log.i(TAG, text.toString()) else Log.d(TAG, text.toString())
        if (AppContextHolder.getInstance().context == null) return
        val time = Date()
        writer.execute {
            StorageStats.writeText("${format.format(time)} $text\n", File(AppPaths.getLogDir(), "log.txt"), true)
        }
    }
}
