/*
 * Singleton experiment with key showSubscribePage and default value b. It has no decision method
 * of its own, so callers compare the raw value from getUserValue. saveLocalValue and getLocalValue
 * from BaseExperiment store and read it under that key.
 */
package com.dalnonia.recovery.common.abtest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SubscribePageExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy uses synchronized mode by default, so every getInstance call returns the same
     * object.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(() -> createInstance());
    private String userKey = "showSubscribePage";
    private String userValue = "b";

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final SubscribePageExperiment getInstance() {
            return (SubscribePageExperiment) SubscribePageExperiment.instanceDelegate.getValue();
        }
    }

    public static SubscribePageExperiment getInstance() {
        return Companion.getInstance();
    }

    private static final SubscribePageExperiment createInstance() {
        return new SubscribePageExperiment();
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
        // Changes only the in-memory value; call saveLocalValue to persist it.
        this.userValue = userValue;
    }
}
