/*
 * Singleton experiment with key showRewardedAds. showRewardedInterstitialAds is true only for the
 * value a, so the default b returns false until setUserValue changes it. Storing and reading the
 * value in preferences comes from BaseExperiment.
 */
package com.dalnonia.recovery.common.abtest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class RewardedAdsExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy uses synchronized mode by default, so every getInstance call returns the same
     * object.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(() -> createInstance());
    private String userKey = "showRewardedAds";
    private String userValue = "b";

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final RewardedAdsExperiment getInstance() {
            return (RewardedAdsExperiment) RewardedAdsExperiment.instanceDelegate.getValue();
        }
    }

    public static RewardedAdsExperiment getInstance() {
        return Companion.getInstance();
    }

    private static final RewardedAdsExperiment createInstance() {
        return new RewardedAdsExperiment();
    }

    public final boolean showRewardedInterstitialAds() {
        // The match is case-sensitive, so A, null or any other value returns false.
        return Intrinsics.areEqual(getUserValue(), "a");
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
