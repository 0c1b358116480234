/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it writes a log to
 * crash.txt in the AppPaths log directory and then kills the process. init must be called to save
 * the previous default handler and take its place. The log holds a formatted timestamp, a fixed
 * version line, and the stack trace followed by the trace of each cause in the chain.
 */
package com.dalnonia.recovery.common.utils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FormatUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import unnamed.AppPaths;
import unnamed.StorageStats;

public final class CrashUtils implements Thread.UncaughtExceptionHandler {

    public static final Companion Companion = new Companion(null);

    public static CrashUtils getInstance() {
        return Companion.getInstance();
    }
    /**
     * The instance is created on the first getInstance call; SYNCHRONIZED mode gives threads
     * racing on that first call the same instance.
     */
    private static final Lazy instance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new CrashUtils());
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static final class Companion {
        private Companion() {
        }

        public final CrashUtils getInstance() {
            return (CrashUtils) CrashUtils.instance$delegate.getValue();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    private final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        StringBuffer logBuffer = new StringBuffer().append(FormatUtils.sINSTANCE.formatDateTime(System.currentTimeMillis())).append("\n3.5.11");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        // Walks the cause chain down to the root, printing each cause's trace into the same writer
        // after the main trace.
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        logBuffer.append("\n" + stringWriter);
        // Creates the directory when it is missing so the write below has a parent folder; the
        // result of mkdirs is not checked.
        File file = new File(AppPaths.getLogDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        StorageStats.writeText(logBuffer.toString(), new File(AppPaths.getLogDir(), "crash.txt"), false);
        // Kills the process right after writing, so for a non-null exception control never reaches
        // the return below or the previous default handler.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        return true;
    }

    public final void init() {
        // Saved before the replacement so uncaughtException can hand over to it when
        // handleException returns false.
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(ex, "ex");
        if (handleException(ex)) {
            return;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.mDefaultHandler;
        if (uncaughtExceptionHandler == null || uncaughtExceptionHandler == null) {
            return;
        }
        uncaughtExceptionHandler.uncaughtException(thread, ex);
    }
}
