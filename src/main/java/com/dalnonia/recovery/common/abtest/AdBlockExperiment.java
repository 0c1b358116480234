/*
 * Lazily created singleton experiment with key ADS and default value base. It adds no decision
 * method, so callers read getUserValue directly and persist it through BaseExperiment.
 */
package com.dalnonia.recovery.common.abtest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class AdBlockExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy uses synchronized mode by default, so every getInstance call returns the one
     * object created on first use.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(() -> createInstance());
    /**
     * Key under which saveLocalValue stores the value in the experiment preferences.
     */
    private String userKey = "ADS";
    private String userValue = "base";

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final AdBlockExperiment getInstance() {
            return (AdBlockExperiment) instanceDelegate.getValue();
        }
    }

    public static AdBlockExperiment getInstance() {
        return Companion.getInstance();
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
