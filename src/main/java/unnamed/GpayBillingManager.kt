/*
 * Sells and checks in-app products through the billing client held by BillingManager. purchase
 * stores the caller's callback in listener, registers purchasesUpdatedListener and launches the
 * billing flow on the main thread. The result arrives later in that listener, which acknowledges
 * purchased items on a Default-dispatcher coroutine and reports them to whichever callback
 * listener holds at that moment. getOrderInfo and getPayStatus scan queryOwnedPurchases for a
 * goodsId equal to the productId. getPriceInfo turns the one-time offer price into a two-decimal
 * string and a currency code.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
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

class GpayBillingManager(private val context: Context) : PaymentGateway {
    /**
     * Holds the callback of the latest purchase call and is read by purchasesUpdatedListener when
     * results arrive, so a newer purchase replaces an earlier pending callback.
     */
    private var listener: PurchaseCallback? = null

    override suspend fun purchase(activity: Activity, product: ProductInfo, callback: PurchaseCallback) {
        if (!BillingManager.ensureConnected(activity)) {
            listener?.onDisconnect()
            return
        }

        listener = callback
        BillingManager.setOnPurchaseListener(purchasesUpdatedListener)

        val productDetails = BillingManager.findProductDetails(product.productId, BillingClient.ProductType.INAPP)
        // An unknown productId ends the call without any callback, after listener and the update
        // listener have already been set.
        productDetails ?: return

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
        // launchBillingFlow runs on the main thread. A null client gives a null result, which also
        // counts as a failure and is reported as "code null".
        withContext(Dispatchers.Main) {
            val billingResult = BillingManager.billingClient?.launchBillingFlow(activity, billingFlowParams)
            if (billingResult?.responseCode != BillingClient.BillingResponseCode.OK) {
                listener?.onFailed("code " + billingResult?.responseCode)
            }
        }
    }

    override suspend fun isAvailable(goods: ProductInfo): Boolean = false

    override suspend fun getOrderInfo(goods: ProductInfo): OrderInfo? {
        if (!BillingManager.ensureConnected(context)) return null
        val purchases = queryOwnedPurchases()
        for (info in purchases) {
            // Returns the first owned purchase whose goodsId matches. No match or no connection
            // yields null.
            if (info.goodsId == goods.productId) {
                return info
            }
        }
        return null
    }

    override suspend fun getPayStatus(goods: ProductInfo): PayStatus {
        if (!BillingManager.ensureConnected(context)) return PayStatus.DISCONNECT
        val purchases = queryOwnedPurchases()
        for (info in purchases) {
            // Any owned purchase for the product means GPAY, and an empty list gives NOTPAY.
            if (info.goodsId == goods.productId) {
                return PayStatus.GPAY
            }
        }
        return PayStatus.NOTPAY
    }

    override suspend fun getPriceInfo(goods: ProductInfo): Array<String?> {
        // Slot 0 holds the price and slot 1 the currency code. Both stay null when not connected.
        val strings = arrayOfNulls<String>(2)
        if (!BillingManager.ensureConnected(context)) return strings
        val productDetails = BillingManager.findProductDetails(goods.productId, BillingClient.ProductType.INAPP)
        // Missing details or a missing offer fall back to 0 micros, which formats as "0.00".
        val priceAmountMicros = productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        val priceCurrencyCode = productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
        // Micros to currency units
        val priceAmount = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(priceAmountMicros / 10000.0 / 100.0)
        // With US symbols, 1990000 micros divided by 10000 and then by 100 gives 1.99, formatted
        // as "1.99". Any comma is turned into a dot.
        strings[0] = if (priceAmount.contains(",")) priceAmount.replace(",", ".") else priceAmount
        strings[1] = priceCurrencyCode
        return strings
    }

    override suspend fun getDiscountInfo(goods: ProductInfo): Array<String?> {
        // No discount data is given, so both slots are always null.
        return arrayOfNulls(2)
    }

    private val purchasesUpdatedListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            // Only an OK result with a non-null list takes the acknowledge path. An OK result with
            // null purchases falls to the last branch and reaches onFailed.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                CoroutineScope(Dispatchers.Default).launch {
                    val newPurchases = arrayListOf<OrderInfo>()
                    for (purchase in purchases) {
                        // Pending or already acknowledged purchases are skipped. Only purchases
                        // this call acknowledges successfully go to onSuccess, and nothing is sent
                        // if there are none.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                            val isAcknowledged = acknowledgePurchase(purchase.purchaseToken)
                            if (isAcknowledged) {
                                val orderInfo = OrderInfo().createOrderInfo(purchase)
                                newPurchases.add(orderInfo)
                            }
                        }
                    }

                    if (newPurchases.isNotEmpty()) {
                        listener?.onSuccess(newPurchases)
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                listener?.onCancel()
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                CoroutineScope(Dispatchers.Default).launch {
                    val ownedPurchases = arrayListOf<OrderInfo>()
                    // Every PURCHASED entry is reported as owned and acknowledged again, whether
                    // or not it already was. The acknowledge result is ignored.
                    purchases?.forEach { purchase ->
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val orderInfo = OrderInfo().createOrderInfo(purchase)
                            ownedPurchases.add(orderInfo)
                            acknowledgePurchase(purchase.purchaseToken)
                        }
                    }
                    if (ownedPurchases.isNotEmpty()) {
                        listener?.onOwned(ownedPurchases)
                    }
                }
            } else {
                // Any other response code reaches the callback as its decimal text.
                listener?.onFailed(billingResult.responseCode.toString())
            }
        }
    }

    private suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val billingResult = BillingManager.billingClient?.acknowledgePurchase(acknowledgeParams)


        // A missing client or a non-OK response gives false.
        return billingResult?.responseCode == BillingClient.BillingResponseCode.OK
    }

    private suspend fun queryOwnedPurchases(): List<OrderInfo> {
        // BillingManager returns the in-app purchases already converted to OrderInfo.
        return BillingManager.queryPurchases(BillingClient.ProductType.INAPP)
    }
}
