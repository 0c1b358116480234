/*
 * Wraps a billing client, reached through BillingManager, to answer price, offer and ownership
 * questions about subscription products and to run a purchase flow. Each query method first makes
 * sure the connection is up. It then looks up SUBS product details or owned SUBS purchases and
 * reduces them to a string pair, a boolean, an OrderInfo or a PayStatus. purchase stores the
 * caller's PurchaseCallback in the shared callback field and registers purchaseListener before
 * launching the flow, so results that arrive later reach that caller. Purchased items that are not
 * yet acknowledged go through consumePurchase before they are reported.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.acknowledgePurchase
import com.dalnonia.gpay.model.OrderInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseManager(
    private val context: Context
) : PaymentGateway {

    /**
     * Written by purchase and read by purchaseListener. It holds only the latest caller, so a
     * second purchase call replaces the target for any results still pending from an earlier one.
     */
    private var callback: PurchaseCallback? = null

    /**
     * The OK and ITEM_ALREADY_OWNED branches run on an IO coroutine because consumePurchase
     * suspends. Cancel and every other code are reported at once on the thread that delivered the
     * update.
     */
    private val purchaseListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    val list = arrayListOf<OrderInfo>()
                    for (purchase in purchases) {
                        // Only items that are PURCHASED and not yet acknowledged count. Pending or
                        // already acknowledged items are skipped, and an item whose acknowledge
                        // call does not return OK is left out of the report.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {
                                if (consumePurchase(purchase.purchaseToken)) {
                                    val order = OrderInfo().createOrderInfo(purchase)
                                    list.add(order)
                                }
                            }
                        }
                    }

                    //通知
                    if (list.isNotEmpty()) {
                        // When every item was filtered out, no callback fires at all, even though
                        // the response code was OK.
                        callback?.onSuccess(list)
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                callback?.onCancel()
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Uses the same filter as the OK branch, but purchases may be null here. In that
                // case the list stays empty and onOwned is never called.
                CoroutineScope(Dispatchers.IO).launch {
                    val list = arrayListOf<OrderInfo>()
                    purchases?.let {
                        for (purchase in purchases) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                if (!purchase.isAcknowledged) {
                                    if (consumePurchase(purchase.purchaseToken)) {
                                        val order = OrderInfo().createOrderInfo(purchase)
                                        list.add(order)
                                    }
                                }
                            }
                        }
                    }

                    //通知
                    if (list.isNotEmpty()) {
                        callback?.onOwned(list)
                    }
                }

            } else {
                // Any other response code is passed on as its decimal text, for example code 6
                // becomes "6".
                callback?.onFailed(billingResult.responseCode.toString())
            }
        }
    }

    /**
     * 异步获取本地化价格和货币代码
     */
    override suspend fun getPriceInfo(param: ProductInfo): Array<String?> {
        // 1. 确保已连接
        if (BillingManager.ensureConnected(context)) {

            // 2. 查询商品
            val productDetails = BillingManager.findProductDetails(param.sku, BillingClient.ProductType.SUBS)
            // Passes an empty offer token to getFormattedPrice, where getDiscountInfo passes
            // param.offerToken.
            productDetails?.let { details ->
                // 3. 提取价格
                val priceStr = BillingManager.getFormattedPrice(details, param.productId,"")

                // 4. 提取货币代码
                val currencyCode = BillingManager.getCurrencyCode(details, param.productId)

                // Index 0 holds the price text and index 1 holds the currency code.
                val result = arrayOfNulls<String>(2)
                // Every comma becomes a dot. For example "4,99" becomes "4.99", and "1,234.50"
                // becomes "1.234.50".
                result[0] = if (priceStr.contains(",")) priceStr.replace(",", ".") else priceStr
                result[1] = currencyCode

                return result
            }

        }

        // When the connection fails or no details are found, both slots are null, so callers must
        // null-check each index.
        return arrayOfNulls<String>(2)
    }

    override suspend fun purchase(
        activity: Activity,
        param: ProductInfo,
        purchaseCallback: PurchaseCallback
    ) {
        // 1. 确保已连接
        if (!BillingManager.ensureConnected(activity)) {
            // Returns before the timeout job, callback or listener are set up, so the caller
            // receives only onDisconnect.
            purchaseCallback.onDisconnect()
            return
        }

        // 启动超时检测，2秒无回调
        val timeoutJob = GlobalScope.launch {
            // onTimeout fires 2000 ms after launch unless timeoutJob.cancel() is reached first.
            // The job runs in GlobalScope, so it is not tied to the caller's coroutine.
            delay(2000)
            purchaseCallback.onTimeout()
        }
        // Both the callback and the listener must be set before launchBillingFlow, so that later
        // updates have a target.
        callback = purchaseCallback
        BillingManager.setOnPurchaseListener(purchaseListener)

        // 2.查找商品
        val productDetails = BillingManager.findProductDetails(param.sku, BillingClient.ProductType.SUBS)
            ?: return

        // 3. 检查价格可用
        val availableToken = BillingManager.getOfferToken(
            productDetails,
            param.productId,
            param.offerToken
        )

        // An empty token means getOfferToken found no usable offer, and the flow is not launched.
        if (availableToken.isEmpty()) {
            return
        }

        // 4.构建参数
        val productDetailsParamsList = listOf(
            ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(availableToken)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // 5.调用支付
        withContext(Dispatchers.Main) {
            // launchBillingFlow is run on the Main dispatcher because it starts UI from the given
            // activity.
            val billingClient = BillingManager.billingClient
            val responseCode =
                billingClient?.launchBillingFlow(activity, billingFlowParams)?.responseCode
            // Only the launch result is checked here; the purchase outcome comes later through
            // purchaseListener. A null billingClient gives a null code, which is not OK, so the
            // caller gets "code null". Code 7 would give "code 7".
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                purchaseCallback.onFailed("code $responseCode")
            }
        }

        //5.取消超时检测
        timeoutJob.cancel()
    }

    /**
     * 根据商品ID获取订单信息
     * @return OrderInfo
     */
    override suspend fun getOrderInfo(param: ProductInfo): OrderInfo? {
        if (BillingManager.ensureConnected(context)) {
            // Returns the first owned SUBS order whose goodsId equals param.sku. It returns null
            // when there is no connection or no order matches.
            val orders = queryPurchases()
            orders.let {
                for (order in it) {
                    if (order.goodsId == param.sku) {
                        return order
                    }
                }
            }
        }

        return null
    }

    /**
     * 检查购买是否有效
     */
    override suspend fun isAvailable(param: ProductInfo): Boolean {
        // An empty offer token gives false without any lookup, and this method does not call
        // ensureConnected.
        if (param.offerToken.length > 0) {
            val productDetails = BillingManager.findProductDetails(param.sku, BillingClient.ProductType.SUBS)
            productDetails?.let { details ->

                val offerDetails = details.subscriptionOfferDetails

                offerDetails?.let {
                    offerDetails.forEach { offer ->
                        if (offer.basePlanId == param.productId && offer.offerToken == param.offerToken) {
                            // True only when a single offer matches both basePlanId ==
                            // param.productId and offerToken == param.offerToken.
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * 校验销毁订单是否存在，是否未完成
     */
    override suspend fun getPayStatus(param: ProductInfo): PayStatus {
        if (!BillingManager.ensureConnected(context)) {
            return PayStatus.DISCONNECT
        }

        // 3. 查询购买记录（关键：ProductType必须是SUBS）
        val orders = queryPurchases()

        orders.let {
            for (order in it) {
                if (order.goodsId == param.sku) {
                    // Any owned SUBS order with a matching goodsId yields GPAY. The order's state
                    // is not examined beyond its presence in the query result.
                    return PayStatus.GPAY
                }
            }
        }

        return PayStatus.NOTPAY
    }

    /**
     * 获取本地化价格和货币代码
     */
    override suspend fun getDiscountInfo(param: ProductInfo): Array<String?> {
        // 1. 确保已连接
        if (BillingManager.ensureConnected(context)) {
            // 2. 查询指定的商品详情
            val productDetails = BillingManager.findProductDetails(param.sku, BillingClient.ProductType.SUBS)
            // Passes param.offerToken, so the price can reflect that offer. It applies the same
            // comma-to-dot rewrite and the same null pair on failure as getPriceInfo.
            if (productDetails != null) {
                // 3. 提取价格
                val priceStr = BillingManager.getFormattedPrice(productDetails, param.productId, param.offerToken)

                // 4. 提取货币代码
                val currencyCode = BillingManager.getCurrencyCode(productDetails, param.productId)

                val result = arrayOfNulls<String>(2)
                result[0] = if (priceStr.contains(",")) priceStr.replace(",", ".") else priceStr
                result[1] = currencyCode
                return result
            }
        }
        return arrayOfNulls<String>(2)
    }

    /**
     * 确认订单token
     * @param purchaseToken token
     * @return true is success, false is failed
     */
    suspend fun consumePurchase(purchaseToken: String): Boolean {
        // Builds acknowledge parameters for the token and sends them through the suspending
        // acknowledgePurchase extension.
        val consumeParam = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Returns false when no billing client exists. Otherwise it returns true only for an OK
        // response code.
        val billingResult =
            BillingManager.billingClient?.acknowledgePurchase(consumeParam) ?: return false
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * 获取已拥有订单
     * @return A list of orders
     */
    suspend fun queryPurchases(): List<OrderInfo> {
        // Always queries the SUBS product type, so one-time products never appear in the results
        // of getOrderInfo or getPayStatus.
        return BillingManager.queryPurchases(BillingClient.ProductType.SUBS)
    }

}
