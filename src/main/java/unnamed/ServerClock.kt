package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The clock the app's daily counters and time displays use. */
object ServerClock {
    @JvmStatic
    val currentTime: Long get() = System.currentTimeMillis()

    /** Midnight at the start of the current day, local time. */
    @JvmStatic
    fun getTodayStartTime(): Long = Calendar.getInstance().apply {
        timeInMillis = currentTime
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** A point in time as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
