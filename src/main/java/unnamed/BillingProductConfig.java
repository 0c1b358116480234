package unnamed;

import android.app.Activity;

import com.dalnonia.recovery.common.utils.SubscribeUtils;

/** The product the older screens sell: the lifetime unlock. */
public final class BillingProductConfig {
    private static final BillingProductConfig INSTANCE = new BillingProductConfig();

    public static BillingProductConfig getInstance() {
        return INSTANCE;
    }

    public String getProductId() {
        return ProductCatalog.INSTANCE.lifetimeProduct1().getProductId();
    }

    /** After the store reported the purchase, the app counts as paid for this run. */
    public void markPurchased(Activity activity) {
        SubscribeUtils.INSTANCE.setOldPay(true);
    }
}
