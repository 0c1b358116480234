/*
 * Formats dates, durations and byte sizes as strings, and converts between dp, sp and pixels.
 * Dates use three shared SimpleDateFormat patterns built with the default locale when the class
 * loads. Sizes share one two-decimal DecimalFormat. The unit conversions read density from a
 * Context's display metrics, or from DisplayMetrics passed in directly. Callers reach the instance
 * methods through sINSTANCE.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class FormatUtils {

    public static final char[] HEX_DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] HEX_DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final FormatUtils sINSTANCE = new FormatUtils();
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat FILE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    /**
     * The 0.00 pattern always prints two decimal places, so 1.5 becomes 1.50.
     */
    public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.00");

    public final String formatDate(long millis) {
        String date = DATE_FORMAT.format(new Date(millis));
        Intrinsics.checkNotNullExpressionValue(date, "format(...)");
        return date;
    }

    public final String formatDateTime(long millis) {
        String dateTime = DATE_TIME_FORMAT.format(new Date(millis));
        Intrinsics.checkNotNullExpressionValue(dateTime, "format(...)");
        return dateTime;
    }

    // Seconds as mm:ss; past 99 minutes as h:mm:ss
    public final String formatDuration(Long l) {
        int hours;
        if (l == null) {
            return "00:00";
        }
        long longValue = l.longValue();
        long secondsPerMinute = 60;
        int seconds = (int) (longValue % secondsPerMinute);
        int minutes = (int) (l / secondsPerMinute);
        if (minutes > 99) {
            hours = minutes / 60;
            minutes %= 60;
        } else {
            hours = 0;
        }
        StringBuilder sb = new StringBuilder();
        if (hours != 0) {
            sb.append(hours);
            sb.append(":");
        }
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * The thresholds are powers of 1024. Anything under 1048576 bytes is shown in KB, including
     * sizes under one KB, so 512 gives 0.50 KB. 1572864 falls in the MB branch as 1.50 MB. TB is
     * the last unit and has no upper bound.
     */
    public final String formatFileSize(long size) {
        return size < 1048576 ? SIZE_FORMAT.format(size / 1024.0f) + " KB" : size < 1073741824 ? SIZE_FORMAT.format(size / 1024.0f / 1024.0f) + " MB" : size < 1099511627776L ? SIZE_FORMAT.format(size / 1024.0f / 1024.0f / 1024.0f) + " GB" : SIZE_FORMAT.format(size / 1024.0f / 1024.0f / 1024.0f / 1024.0f) + " TB";
    }

    /**
     * The pattern uses hyphens where DATE_TIME_FORMAT has colons and a space.
     */
    public final String formatFileTime(long millis) {
        return FILE_TIME_FORMAT.format(new Date(millis));
    }

    // Milliseconds as hh:mm:ss
    public final String formatHms(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long remainder = totalSeconds % 3600;
        long secondsPerMinute = 60;
        long minutes = remainder / secondsPerMinute;
        long seconds = totalSeconds % secondsPerMinute;
        String secondText = "00";
        String hourText;
        if (hours == 0) {
            hourText = "00";
        } else if (hours < 10) {
            hourText = "0" + hours;
        } else if (hours >= 10) {
            hourText = hours + "";
        } else {
            hourText = "00";
        }

        String minuteText;
        if (minutes == 0) {
            minuteText = "00";
        } else if (minutes < 10) {
            minuteText = "0" + minutes;
        } else if (minutes >= 10) {
            minuteText = minutes + "";
        } else {
            minuteText = "00";
        }

        if (seconds == 0) {
            secondText = "00";
        } else if (seconds < 10) {
            secondText = "0" + seconds;
        } else if (seconds >= 10) {
            secondText = seconds + "";
        }

        return hourText + ":" + minuteText + ":" + secondText;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is multiplied by the display density and
     * then truncated by the int cast. For example, 10 dp at density 2.625 is 26.25, returned as
     * 26.
     */
    public final int dpToPx(Context context, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        return (int) TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Performs the same conversion as dpToPx, for callers that already hold DisplayMetrics instead
     * of a Context.
     */
    public final int dpToPxWithMetrics(DisplayMetrics displayMetrics, float f) {
        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
        return (int) TypedValue.applyDimension(1, f, displayMetrics);
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, which also applies the user's font scale before the
     * int cast truncates the result.
     */
    public final int spToPx(Context context, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        return (int) TypedValue.applyDimension(2, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Inverts dpToPx without rounding: 26 px at density 2.625 gives about 9.9 dp.
     */
    public final float pxToDp(Context context, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        return f / context.getResources().getDisplayMetrics().density;
    }
}
