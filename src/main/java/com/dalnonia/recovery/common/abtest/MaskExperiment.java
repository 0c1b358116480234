/*
 * Singleton experiment with key mask_type. addMask treats the value 1 as the control and returns
 * true for every other value, null included. The default value is 1, so the mask is off until
 * setUserValue stores something else.
 */
package com.dalnonia.recovery.common.abtest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MaskExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy uses synchronized mode by default, so every getInstance call returns the same
     * object.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(() -> createInstance());
    private String userKey = "mask_type";
    private String userValue = "1";

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final MaskExperiment getInstance() {
            return (MaskExperiment) MaskExperiment.instanceDelegate.getValue();
        }
    }

    public static MaskExperiment getInstance() {
        return Companion.getInstance();
    }

    private static final MaskExperiment createInstance() {
        return new MaskExperiment();
    }

    public final boolean addMask() {
        // Example: the default 1 gives false, 2 gives true, and an empty string gives true.
        return !Intrinsics.areEqual(getUserValue(), "1");
    }

    @Override
    public String getUserKey() {
        return this.userKey;
    }

    @Override
    public String getUserValue() {
        return this.userValue;
    }

    @Override
    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public void setUserValue(String userValue) {
        this.userValue = userValue;
    }
}
