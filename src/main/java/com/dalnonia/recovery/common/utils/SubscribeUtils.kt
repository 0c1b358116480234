package com.dalnonia.recovery.common.utils

import android.app.Activity
import com.dalnonia.gpay.model.OrderInfo
import com.dalnonia.recovery.common.event.EventUtils
import unnamed.ProductInfo

/**
 * The pay state screens read without waiting for the store: [pay] is a subscription (the cached
 * result of the last subscription check), [oldPay] a purchase of any kind made in this run.
 */
object SubscribeUtils {
    var pay: Boolean
        get() = DataHelper.instance.getCachePay()
        set(value) = DataHelper.instance.setCachePay(value)

    var oldPay = false

    fun isPay(): Boolean = pay

    /** A subscription also unlocks what a lifetime purchase does. */
    fun isOldPay(): Boolean = oldPay || pay

    /** A finished purchase: analytics events from now on carry the subscription, and each order is logged. */
    fun report(activity: Activity, orderList: List<OrderInfo>, goods: ProductInfo) {
        DataHelper.instance.purchaseState = "Subscribed"
        DataHelper.instance.subType = goods.productId
        for (order in orderList) {
            EventUtils.logEvent(activity, "AllPurchase", "Purchase_Success", order.goodsId)
        }
    }
}
