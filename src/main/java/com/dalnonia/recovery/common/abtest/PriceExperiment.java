/*
 * Singleton experiment with key price345 that chooses which product is offered first. The value b
 * gives firstGoodsB, while a or any other value gives firstGoodsA. The second product is fixed
 * when the singleton is built and is the same for every value. getUserValue drives only
 * getFirstGoods.
 */
package com.dalnonia.recovery.common.abtest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.ProductCatalog;
import unnamed.ProductInfo;

public final class PriceExperiment extends BaseExperiment {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy uses synchronized mode by default, so every getInstance call returns the same
     * object.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(() -> createInstance());
    /**
     * Read once when the singleton is built, so later changes to the value do not affect it.
     */
    private final ProductInfo secondGoods = ProductCatalog.INSTANCE.secondGoods();
    private String userKey = "price345";
    private String userValue = "a";

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final PriceExperiment getInstance() {
            return (PriceExperiment) PriceExperiment.instanceDelegate.getValue();
        }
    }

    public static PriceExperiment getInstance() {
        return Companion.getInstance();
    }

    private static final PriceExperiment createInstance() {
        return new PriceExperiment();
    }

    public final ProductInfo getFirstGoods() {
        String userValue = getUserValue();
        if (Intrinsics.areEqual(userValue, "a")) {
            return ProductCatalog.INSTANCE.firstGoodsA();
        }
        if (Intrinsics.areEqual(userValue, "b")) {
            return ProductCatalog.INSTANCE.firstGoodsB();
        }
        // Fallback for null or unrecognised values such as c, giving the same product as a.
        return ProductCatalog.INSTANCE.firstGoodsA();
    }

    public final ProductInfo getSecondGoods() {
        return this.secondGoods;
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
