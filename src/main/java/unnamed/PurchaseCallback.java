package unnamed;

import com.dalnonia.gpay.model.OrderInfo;

import java.util.List;

/**
 * What a purchase flow reports. The older screens handle only success and failure, so the other
 * outcomes do nothing unless a caller overrides them.
 */
public interface PurchaseCallback {
    void onSuccess(List<OrderInfo> orderList);

    void onFailed(String err);

    default void onCancel() {
    }

    default void onOwned(List<OrderInfo> orderList) {
    }

    default void onTimeout() {
    }

    default void onDisconnect() {
    }
}
