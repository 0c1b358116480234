/*
 * Exposes one-time in-app products through the PaymentGateway interface, using BillingManager as
 * the billing client holder. Every query first ensures a connection, then looks up product details
 * or owned purchases and matches them on product id. purchase stores the caller's callback in a
 * field, registers the listener and launches the billing flow on the main thread. Results arrive
 * later in the listener, which acknowledges purchased items on a background coroutine and reports
 * them through the callback stored last. So purchase must run before the listener can reach any
 * callback.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.acknowledgePurchase
import com.dalnonia.gpay.model.OrderInfo
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentGatewayImpl(val context: Context) : PaymentGateway {

    /**
     * Holds only the callback from the latest purchase call, so a second purchase replaces it;
     * before any purchase it is null and listener results are dropped.
     */
    private var callback: PurchaseCallback? = null

    /**
     * Turns billing updates into callback calls; both purchase branches acknowledge on a
     * Default-dispatcher coroutine so the listener returns at once, which means those callback
     * methods run off the main thread.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        when {
            // 0: OK
            billingResult.responseCode == 0 && purchases != null -> {
                CoroutineScope(Dispatchers.Default).launch {
                    val orders = mutableListOf<OrderInfo>()
                    for (purchase in purchases) {
                        // State 1 is a completed payment; pending or already acknowledged
                        // purchases are skipped, so a repeated update does not report the same
                        // order twice.
                        if (purchase.purchaseState == 1 &&
                            !purchase.isAcknowledged
                        ) {
                            val consumed = purchase.purchaseToken.let { consumePurchase(it) }
                            // Only orders whose acknowledgement returned code 0 are reported; if
                            // none succeed, onSuccess is not called at all.
                            if (consumed) {
                                orders.add(OrderInfo().createSkuOrderInfo(purchase))
                            }
                        }
                    }
                    if (orders.isNotEmpty()) {
                        callback?.onSuccess(orders)
                    }
                }
            }

            // 1: user canceled
            billingResult.responseCode == 1 -> {
                callback?.onCancel()
            }

            // 7: item already owned
            billingResult.responseCode == 7 -> {
                // Owned items are reported whether or not acknowledging works, since each order is
                // built before its acknowledge call and that call's result is ignored.
                CoroutineScope(Dispatchers.Default).launch {
                    val orders = mutableListOf<OrderInfo>()
                    purchases?.forEach { purchase ->
                        if (purchase.purchaseState == 1) {
                            orders.add(OrderInfo().createSkuOrderInfo(purchase))
                            purchase.purchaseToken.let { consumePurchase(it) }
                        }
                    }
                    if (orders.isNotEmpty()) {
                        callback?.onOwned(orders)
                    }
                }
            }

            else -> {
                // Every other code ends here as its number in text form, including code 0 with a
                // null purchase list.
                callback?.onFailed(billingResult.responseCode.toString())
            }
        }
    }

    /**
     * Returns [price, currency code]; both stay null when there is no connection, the query fails
     * or no detail matches the id.
     */
    override suspend fun getPriceInfo(product: ProductInfo): Array<String?> {
        val pair = arrayOfNulls<String>(2)
        if (!BillingManager.ensureConnected(context)) return pair
        val dataResult =
            BillingManager.queryProductDetailsResult(product.productId, "inapp")
        val billingResult = dataResult?.billingResult
        val skuDetailsList = dataResult?.skuDetailsList
        if (billingResult?.responseCode == 0 && !skuDetailsList.isNullOrEmpty()) {
            skuDetailsList.forEach { details ->
                if (product.productId == details.sku) {
                    val formattedPrice = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(details.priceAmountMicros / 10_000.0 / 100.0)
                    val priceCurrencyCode = details.priceCurrencyCode
                    pair[0] = if (formattedPrice.contains(",")) {
                        formattedPrice.replace(",", ".")
                    } else {
                        formattedPrice
                    }
                    pair[1] = priceCurrencyCode
                    return pair
                }
            }
        }
        return pair
    }

    override suspend fun purchase(
        activity: Activity,
        product: ProductInfo,
        purchaseCallback: PurchaseCallback
    ) {
        // The connection is checked before the callback is stored, so a disconnected call leaves
        // the previous callback in place.
        if (!BillingManager.ensureConnected(activity)) {
            purchaseCallback.onDisconnect()
            return
        }
        this.callback = purchaseCallback
        BillingManager.setOnPurchaseListener(purchaseListener)
        val dataResult = BillingManager.queryProductDetailsResult(product.productId, "inapp")
        val billingResult = dataResult?.billingResult
        val skuDetailsList = dataResult?.skuDetailsList
        // A failed or empty details query returns without calling any callback method.
        if (billingResult?.responseCode != 0 ||
            skuDetailsList.isNullOrEmpty()
        ) {
            return
        }
        skuDetailsList.forEach {
            if (product.productId == it.sku) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(it)
                    .build()
                // The billing flow is launched on the main dispatcher; a non-zero response code or
                // a null client both lead to onFailed.
                withContext(Dispatchers.Main) {
                    if (BillingManager.billingClient
                            ?.launchBillingFlow(activity, billingFlowParams)
                            ?.responseCode != 0
                    ) {
                        purchaseCallback.onFailed("not support")
                    }
                }
                // Returning after the first matching detail means the flow is launched at most
                // once.
                return
            }
        }
    }

    /**
     * Returns the first owned purchase whose goodsId equals the product id, or null, including
     * when there is no connection.
     */
    override suspend fun getOrderInfo(product: ProductInfo): OrderInfo? {
        if (!BillingManager.ensureConnected(context)) return null
        queryInAppPurchases().forEach { orderInfo ->
            if (orderInfo.goodsId == product.productId) {
                return orderInfo
            }
        }
        return null
    }

    /**
     * Reports false for every product without querying.
     */
    override suspend fun isAvailable(product: ProductInfo): Boolean {
        return false
    }

    /**
     * Returns DISCONNECT when there is no connection, GPAY when an owned in-app purchase matches
     * the id, and otherwise NOTPAY.
     */
    override suspend fun getPayStatus(product: ProductInfo): PayStatus {
        if (!BillingManager.ensureConnected(context)) return PayStatus.DISCONNECT
        queryInAppPurchases().forEach { orderInfo ->
            if (orderInfo.goodsId == product.productId) {
                return PayStatus.GPAY
            }
        }
        return PayStatus.NOTPAY
    }

    /**
     * Follows the same steps as getPriceInfo but formats originalPriceAmountMicros, the price
     * before any discount, paired with the currency code.
     */
    override suspend fun getDiscountInfo(product: ProductInfo): Array<String?> {
        val pair = arrayOfNulls<String>(2)
        if (!BillingManager.ensureConnected(context)) return pair
        val dataResult =
            BillingManager.queryProductDetailsResult(product.productId, "inapp")
        val billingResult = dataResult?.billingResult
        val skuDetailsList = dataResult?.skuDetailsList
        if (billingResult?.responseCode == 0 && !skuDetailsList.isNullOrEmpty()) {
            skuDetailsList.forEach { details ->
                if (product.productId == details.sku) {
                    val formattedPrice = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(details.originalPriceAmountMicros / 10_000.0 / 100.0)
                    val priceCurrencyCode = details.priceCurrencyCode
                    pair[0] = if (formattedPrice.contains(",")) {
                        formattedPrice.replace(",", ".")
                    } else {
                        formattedPrice
                    }
                    pair[1] = priceCurrencyCode
                    return pair
                }
            }
        }
        return pair
    }

    /**
     * Builds acknowledge parameters, so the purchase stays owned after this call; it returns true
     * only when the client exists and the result code is 0.
     */
    suspend fun consumePurchase(purchaseToken: String): Boolean {
        val consumeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        val billingResult = BillingManager.billingClient?.acknowledgePurchase(consumeParams)
        return billingResult?.responseCode == 0
    }

    /**
     * Fetches owned purchases of type "inapp" as OrderInfo through BillingManager; getOrderInfo
     * and getPayStatus both scan this list.
     */
    suspend fun queryInAppPurchases(): List<OrderInfo> {
        return BillingManager.queryPurchasedSkus("inapp")
    }
}
