/*
 * Holds three flags, for audio, photo and video, in one lazily created instance, so every caller
 * of getInstance reads and writes the same settings.
 */
package com.dalnonia.recovery.common.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class DeepScanHelper {

    public static final Companion Companion = new Companion(null);

    public static DeepScanHelper getInstance() {
        return Companion.getInstance();
    }

    /**
     * All three flags start false and change only through their setters; nothing in this class
     * resets them.
     */
    private boolean isAudioDeepScan;
    private boolean isPhotoDeepScan;
    private boolean isVideoDeepScan;

    /**
     * Kotlin's lazy with no mode argument uses synchronized initialization, so only one instance
     * is ever built.
     */
    private static final Lazy instance$delegate = LazyKt.lazy(() -> new DeepScanHelper());

    public static final class Companion {
        private Companion() {
        }

        public final DeepScanHelper getInstance() {
            return (DeepScanHelper) DeepScanHelper.instance$delegate.getValue();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    private DeepScanHelper() {
    }

    public final boolean isAudioDeepScan() {
        return this.isAudioDeepScan;
    }

    public final boolean isPhotoDeepScan() {
        return this.isPhotoDeepScan;
    }

    public final boolean isVideoDeepScan() {
        return this.isVideoDeepScan;
    }

    public final void setAudioDeepScan(boolean isAudioDeepScan) {
        this.isAudioDeepScan = isAudioDeepScan;
    }

    public final void setPhotoDeepScan(boolean isPhotoDeepScan) {
        this.isPhotoDeepScan = isPhotoDeepScan;
    }

    public final void setVideoDeepScan(boolean isVideoDeepScan) {
        this.isVideoDeepScan = isVideoDeepScan;
    }
}
