/*
 * Singleton experiment with key ChristmasTheme whose value switches the Christmas UI.
 * enableChristmasUi is true only for the exact value Has_ChristmasEvent. The default
 * No_ChristmasEvent, and any other or null value, leaves it off.
 */
package com.dalnonia.recovery.common.abtest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChristmasUIExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy uses synchronized mode by default, so every getInstance call returns the same
     * object.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(() -> createInstance());
    private String userKey = "ChristmasTheme";
    /**
     * Default value, which makes enableChristmasUi return false until setUserValue changes it.
     */
    private String userValue = "No_ChristmasEvent";

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final ChristmasUIExperiment getInstance() {
            return (ChristmasUIExperiment) ChristmasUIExperiment.instanceDelegate.getValue();
        }
    }

    public static ChristmasUIExperiment getInstance() {
        return Companion.getInstance();
    }

    private static final ChristmasUIExperiment createInstance() {
        return new ChristmasUIExperiment();
    }

    public final boolean enableChristmasUi() {
        // The match is exact and case-sensitive, so has_christmasevent returns false.
        return Intrinsics.areEqual(getUserValue(), "Has_ChristmasEvent");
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
