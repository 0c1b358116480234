package com.dalnonia.recovery.common.abtest;

import unnamed.ConstructorMarker;
import unnamed.LazyKt;
import unnamed.LazyValue;

/**
 * Lazily created singleton for the "ADS" experiment. The value defaults to "base" until it is set.
 */
public final class AdBlockExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    private static final LazyValue instanceDelegate = LazyKt.lazy(() -> createInstance());
    private String userKey = "ADS";
    private String userValue = "base";

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final AdBlockExperiment getInstance() {
            return (AdBlockExperiment) instanceDelegate.getValue();
        }
    }

    private static final AdBlockExperiment createInstance() {
        return new AdBlockExperiment();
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
