package com.dalnonia.gpay.model;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** An owned purchase: its order id, purchase token and the product it bought. */
public class OrderInfo {
    private String orderId;
    private String token;
    private String goodsId;

    public OrderInfo createOrderInfo(Purchase purchase) {
        return fill(purchase, purchase.getProducts());
    }

    /** The same from a purchase made through SkuDetails, whose product is named by its SKU. */
    @SuppressWarnings("deprecation")
    public OrderInfo createSkuOrderInfo(Purchase purchase) {
        return fill(purchase, purchase.getSkus());
    }

    private OrderInfo fill(Purchase purchase, List<String> productIds) {
        orderId = purchase.getOrderId();
        token = purchase.getPurchaseToken();
        goodsId = productIds.isEmpty() ? null : productIds.get(0);
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
