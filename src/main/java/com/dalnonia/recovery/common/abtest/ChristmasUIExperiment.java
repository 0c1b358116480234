package com.dalnonia.recovery.common.abtest;

import unnamed.ConstructorMarker;
import unnamed.Intrinsics;
import unnamed.LazyKt;
import unnamed.LazyValue;

/**
 * Singleton for the "ChristmasTheme" experiment. The default "No_ChristmasEvent" keeps the themed
 * UI off.
 */
public final class ChristmasUIExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    private static final LazyValue instanceDelegate = LazyKt.lazy(() -> createInstance());
    private String userKey = "ChristmasTheme";
    private String userValue = "No_ChristmasEvent";

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final ChristmasUIExperiment getInstance() {
            return (ChristmasUIExperiment) ChristmasUIExperiment.instanceDelegate.getValue();
        }
    }

    private static final ChristmasUIExperiment createInstance() {
        return new ChristmasUIExperiment();
    }

    /**
     * Only the exact value "Has_ChristmasEvent" turns the UI on. Any other or null value leaves it
     * off.
     */
    public final boolean enableChristmasUi() {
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
