/*
 * Drops calls that arrive within a delay of the last executed one; cacheTime is static, so a
 * single window covers every operation passed in.
 */
package com.dalnonia.recovery.common.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LimitUtils {
    private static long cacheTime;
    public static final LimitUtils INSTANCE = new LimitUtils();

    private LimitUtils() {
    }

    public final void eventLimit(long delay, Function0 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        long currentTime = System.currentTimeMillis();
        long time = cacheTime;
        // Example: last run at 1000 with delay 500, so a call at 1400 is dropped and one at 1501
        // runs.
        if (currentTime - time <= delay) {
            return;
        }
        operation.invoke();
        cacheTime = currentTime;
    }
}
