/*
 * Formats one argument with a single reused StringBuilder and Formatter, both created lazily; the
 * Formatter writes into that builder, so each call clears it, formats, then copies the text out.
 */
package com.dalnonia.recovery.common.utils;

import java.util.Formatter;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class StringFormatUtils {
    public static final StringFormatUtils INSTANCE = new StringFormatUtils();
    private static final Lazy stringBuilderDelegate = LazyKt.lazy(() -> createStringBuilder());
    private static final Lazy formatterDelegate = LazyKt.lazy(() -> createFormatter());

    private static final StringBuilder createStringBuilder() {
        return new StringBuilder();
    }

    private final StringBuilder getStringBuilder() {
        return (StringBuilder)stringBuilderDelegate.getValue();
    }

    /**
     * Binding the Formatter to the shared builder is what lets format read its result back through
     * getStringBuilder.
     */
    private static final Formatter createFormatter() {
        return new Formatter(INSTANCE.getStringBuilder());
    }

    private final Formatter getFormatter() {
        return (Formatter)formatterDelegate.getValue();
    }

    private StringFormatUtils() {
    }

    public final String format(String formatText, Object arg) {
        Intrinsics.checkNotNullParameter(formatText, "formatText");
        Intrinsics.checkNotNullParameter(arg, "var1");
        // Clearing first drops the previous call's output; for example, "%d files" with 3 returns
        // "3 files".
        getStringBuilder().setLength(0);
        getFormatter().format(formatText, arg);
        String string = getStringBuilder().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
