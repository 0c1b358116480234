package com.dalnonia.recovery.common.utils;

import unnamed.ConstructorMarker;
import unnamed.LazyKt;
import unnamed.LazyValue;

/**
 * Process-wide holder of the three deep-scan flags. All start false and change only through the
 * setters. No locking is used.
 */
public final class DeepScanHelper {

    public static final Companion Companion = new Companion(null);

    private boolean isAudioDeepScan;
    private boolean isPhotoDeepScan;
    private boolean isVideoDeepScan;

    private static final LazyValue instance$delegate = LazyKt.lazy(() -> new DeepScanHelper());

    public static final class Companion {
        private Companion() {
        }

        public final DeepScanHelper getInstance() {
            return (DeepScanHelper) DeepScanHelper.instance$delegate.getValue();
        }

        public Companion(ConstructorMarker constructorMarker) {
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
