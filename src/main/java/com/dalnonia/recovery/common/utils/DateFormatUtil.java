/*
 * Converts between Date values and strings with SimpleDateFormat in the device's default locale,
 * using whatever pattern the caller passes. The three constants give dashed, unseparated and
 * slashed year-month-day forms.
 */
package com.dalnonia.recovery.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatUtil {

    public static final String PATTERN_Y_M_D = "yyyy-MM-dd";

    public static final String PATTERN_YMD = "yyyyMMdd";

    public static final String PATTERN_YMDA = "yyyy/MM/dd";

    public static final DateFormatUtil INSTANCE = new DateFormatUtil();

    private DateFormatUtil() {
    }

    public static final String getStrByDate(String pattern, Date date) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Intrinsics.checkNotNullParameter(date, "date");
        // Builds a new formatter on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String str = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return str;
    }

    /**
     * Unlike getStrByDate, this is an instance method reached through INSTANCE. parse throws
     * ParseException when the start of str does not match the pattern.
     */
    public final Date getDateByStr(String pattern, String str) throws ParseException {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Intrinsics.checkNotNullParameter(str, "str");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.parse(str);
    }
}
