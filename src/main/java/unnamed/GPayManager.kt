/*
 * Implements PaymentGateway for subscription products over the shared BillingManager, and every
 * query first ensures a connection. Price and discount lookups return a two-slot array holding a
 * formatted amount and a currency code; both slots stay null when anything fails. purchase()
 * stores the caller's callback in listener and registers purchaseListener with BillingManager
 * before launching the billing flow, so the later purchase update reaches that callback. The
 * listener acknowledges new purchases on a background coroutine and reports only those
 * acknowledged successfully.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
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

class GPayManager(val context: Context) : PaymentGateway {

    /**
     * Holds the callback from the latest purchase() call, and purchaseListener reads it, so a new
     * purchase replaces the target of any pending result.
     */
    var listener: PurchaseCallback? = null

    /**
     * Always reports false, for any product.
     */
    override suspend fun isAvailable(product: ProductInfo): Boolean {
        return false
    }

    override suspend fun getPriceInfo(product: ProductInfo): Array<String?> {
        // Slot 0 takes the price and slot 1 the currency code; both stay null on disconnection, a
        // non-OK response, or an empty or non-matching list.
        val subPrice = arrayOfNulls<String>(2)
        if (!BillingManager.ensureConnected(context)){
            return subPrice
        } else {
            val skuDetailsResult = BillingManager.queryProductDetailsResult(product.sku, BillingClient.ProductType.SUBS)
            val result = skuDetailsResult?.billingResult
            val skuDetailsList = skuDetailsResult?.skuDetailsList
            if (result?.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                val skuDetail = skuDetailsList.firstOrNull { it.sku == product.sku } ?: return subPrice
                val format = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                // Micros are millionths of a unit, so dividing by 10000 and then by 100 gives
                // units: for example, 4990000 becomes 499.0, then 4.99, formatted as 4.99.
                val prices = format.format(
                    skuDetail.priceAmountMicros / 10000.0 / 100.0
                )
                val currencyCode = skuDetail.priceCurrencyCode
                if (prices.contains(",")) {
                    subPrice[0] = prices.replace(",", ".")
                } else {
                    subPrice[0] = prices
                }
                subPrice[1] = currencyCode
            }
        }

        return subPrice
    }


    /**
     * Returns the first purchased subscription whose goods id equals the SKU, or null when
     * disconnected or when none matches.
     */
    override suspend fun getOrderInfo(product: ProductInfo): OrderInfo? {
        return if (!BillingManager.ensureConnected(context)) null else {
            val purchases = queryPurchases()
            purchases.firstOrNull { it.getGoodsId() == product.sku }
        }
    }

    /**
     * DISCONNECT wins; otherwise the result is GPAY if any purchased subscription matches the SKU,
     * else NOTPAY.
     */
    override suspend fun getPayStatus(product: ProductInfo): PayStatus {
        return if (!BillingManager.ensureConnected(context)) PayStatus.DISCONNECT else {
            val purchases = queryPurchases()
            if (purchases.any { it.getGoodsId() == product.sku }) PayStatus.GPAY else PayStatus.NOTPAY
        }
    }

    /**
     * Same lookup and formatting as getPriceInfo, but it reads originalPriceAmountMicros, the
     * price before any introductory offer.
     */
    override suspend fun getDiscountInfo(product: ProductInfo): Array<String?> {
        val subPrice = arrayOfNulls<String>(2)
        if (!BillingManager.ensureConnected(context)) {
            return subPrice
        } else {
            val skuDetailsResult = BillingManager.queryProductDetailsResult(product.sku, BillingClient.ProductType.SUBS)
            val result = skuDetailsResult?.billingResult
            val skuDetailsList = skuDetailsResult?.skuDetailsList
            if (result?.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                val skuDetail = skuDetailsList.firstOrNull { it.sku == product.sku } ?: return subPrice
                val format = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                val prices = format.format(
                    skuDetail.originalPriceAmountMicros / 10000.0 / 100.0
                )
                val currencyCode = skuDetail.priceCurrencyCode
                if (prices.contains(",")) {
                    subPrice[0] = prices.replace(",", ".")
                } else {
                    subPrice[0] = prices
                }
                subPrice[1] = currencyCode

            }
            return subPrice
        }
    }

    /**
     * If the SKU is missing from the details, the method returns without calling any callback
     * method.
     */
    override suspend fun purchase(activity: Activity, product: ProductInfo, callback: PurchaseCallback) {
        if (!BillingManager.ensureConnected(activity)) {
            return callback.onDisconnect()
        } else {
            this.listener = callback
            BillingManager.setOnPurchaseListener(purchaseListener)
            val skuDetailsResult = BillingManager.queryProductDetailsResult(product.sku, BillingClient.ProductType.SUBS)

            val result = skuDetailsResult?.billingResult
            val skuDetailsList = skuDetailsResult?.skuDetailsList

            if (result?.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                val skuDetail = skuDetailsList.firstOrNull { it.sku == product.sku } ?: return
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetail)  // Match the SKUs with skuDetails
                    .build()

                // launchBillingFlow runs on the main thread; a null client or a non-OK launch
                // reports failure, while the purchase outcome arrives later through
                // purchaseListener.
                withContext(Dispatchers.Main) {
                    val billingResult = BillingManager.billingClient?.launchBillingFlow(activity, flowParams)
                    if (billingResult?.responseCode != BillingClient.BillingResponseCode.OK) {
                        callback.onFailed("not support")
                    }
                }
            }
        }
    }

    /**
     * Routes results: OK with purchases leads to acknowledgement and then onSuccess, USER_CANCELED
     * to onCancel, ITEM_ALREADY_OWNED to acknowledgement and then onOwned, and any other code to
     * onFailed with the code as text.
     */
    val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Acknowledging suspends, so it runs in a new coroutine, and listener is read only
            // after every purchase has been handled.
            CoroutineScope(Dispatchers.Default).launch {
                // 新增本次消耗成功的商品
                val orderInfoList = mutableListOf<OrderInfo>() // 每次都是新的列表

                purchases.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        val token = purchase.purchaseToken
                        val isSuccess = consumePurchase(token)
                        if (isSuccess) {
                            orderInfoList.add(OrderInfo().createSkuOrderInfo(purchase)) // 收集消耗成功的商品
                        }
                    }
                }
                // 如果有新的消耗成功的商品，触发 onSuccess
                if (orderInfoList.isNotEmpty()) {
                    listener?.onSuccess(orderInfoList)
                }
            }
        }else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener?.onCancel()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            CoroutineScope(Dispatchers.Default).launch {
                val orderInfoList = mutableListOf<OrderInfo>() // 每次都是新的列表

                // purchases may be null in this branch, and a null list yields no callback.
                purchases?.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        val token = purchase.purchaseToken
                        val isSuccess = consumePurchase(token)
                        if (isSuccess) {
                            orderInfoList.add(OrderInfo().createSkuOrderInfo(purchase)) // 收集消耗成功的商品
                        }
                    }
                }
                // 如果有新的消耗成功的商品，触发 onOwned
                if (orderInfoList.isNotEmpty()) {
                    listener?.onOwned(orderInfoList)
                }
            }
        }else {
            listener?.onFailed(billingResult.responseCode.toString())
        }
    }

    /**
     * Acknowledges rather than consumes, so the subscription stays owned; it returns true only
     * when the client exists and answers OK.
     */
    suspend fun consumePurchase(token: String): Boolean {
        val consumeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()

        val consumeResult = BillingManager.billingClient?.acknowledgePurchase(consumeParams)
        return consumeResult?.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * getOrderInfo and getPayStatus match these entries against the SKU by goods id.
     */
    suspend fun queryPurchases(): List<OrderInfo> {
        val skuList = BillingManager.queryPurchasedSkus(BillingClient.ProductType.SUBS)
        return skuList
    }
}
