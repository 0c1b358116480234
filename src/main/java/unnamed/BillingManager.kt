/*
 * Keeps one shared billing client in a singleton. connect and ensureConnected build it once and
 * start its connection as a suspend call; the query functions then use it to fetch product details
 * and held purchases, turning purchased entries into OrderInfo objects. Purchase updates from the
 * client pass through the fixed PurchaseUpdateListener to the listener last stored by
 * setOnPurchaseListener, so that listener can change without rebuilding the client. The price
 * helpers read a ProductDetails fetched earlier, choosing a subscription base plan and offer by
 * id, while the older-screen entry points at the end launch their own coroutines and answer
 * through callbacks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.dalnonia.gpay.model.OrderInfo
import com.dalnonia.recovery.common.bill.OrderManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object BillingManager {

    /**
     * The only receiver of forwarded purchase updates; each setOnPurchaseListener call replaces
     * it, and updates that arrive while it is null are dropped.
     */
    private var purchaseListener: PurchasesUpdatedListener? = null
    var billingClient: BillingClient? = null


    /**
     * Registered on the client when it is built, and forwards to whatever purchaseListener holds
     * at that moment, so later listener changes take effect on the same client.
     */
    object PurchaseUpdateListener : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
            purchaseListener?.onPurchasesUpdated(result, purchases)
        }
    }

    /**
     * Builds the client only on the first call, so the context from that call is kept and later
     * calls just restart the connection. Resumes with the setup response code, or -1 if the
     * service disconnects first; the isActive checks stop a second resume, such as a disconnect
     * after setup already resumed, or a resume after cancellation.
     */
    suspend fun connect(context: Context): Int = suspendCancellableCoroutine {
        if (null == billingClient) {
            billingClient = BillingClient.newBuilder(context)
                .setListener(PurchaseUpdateListener)
                .enablePendingPurchases()
                .build()
        }
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (it.isActive) {
                    it.resume(billingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                if (it.isActive) {
                    it.resume(-1)
                }
            }
        })
    }

    /**
     * Connects only when no client exists or it is not ready, so a ready client returns true at
     * once. Any nonzero code, including the -1 from a disconnect, gives false.
     */
    suspend fun ensureConnected(context: Context): Boolean {
        if (billingClient == null || !billingClient!!.isReady()) {
            val connectState = connect(context)
            // 0 is the OK response code
            if (connectState == 0) {
                return true
            }
            return false
        }
        return true
    }

    /**
     * Also returns true when no client exists yet, because the null result skips the check; every
     * code other than -2 counts as supported.
     */
    fun isBillingSupported(): Boolean {
        val billingResult = billingClient?.isFeatureSupported("fff")
        // -2 means the feature is not supported
        if (billingResult != null && billingResult.responseCode == -2) {
            return false
        }

        return true
    }

    /**
     * Asks for a single product id of the given type on the IO dispatcher and returns the entry
     * whose id matches, or null when the client is missing, the list is null or nothing matches.
     */
    suspend fun findProductDetails(productId: String, type: String): ProductDetails? {
        val productList = mutableListOf<QueryProductDetailsParams.Product>().apply {
            this.add(QueryProductDetailsParams.Product.newBuilder().apply {
                setProductId(productId)
                setProductType(type)
            }.build())
        }

        val params = QueryProductDetailsParams.newBuilder().apply {
            setProductList(productList)
        }

        val result = withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(params.build())
        }?.productDetailsList

        for (detail in result ?: emptyList()) {
            if (detail.productId == productId) {
                return detail
            }
        }

        return null
    }


    suspend fun queryPurchases(type: String): List<OrderInfo> {

        val params = QueryPurchasesParams.newBuilder().setProductType(type)
        // A missing client gives a null list and so an empty result; the response code is not read
        // here.
        val purchaseList = billingClient?.queryPurchasesAsync(params.build())?.purchasesList

        return mutableListOf<OrderInfo>().apply {
            for (purchase in purchaseList ?: emptyList()) {
                // 1 is the purchased state
                if (purchase.purchaseState == 1) {
                    val orderInfo = OrderInfo().createOrderInfo(purchase)
                    add(orderInfo)
                }
            }
        }
    }

    /**
     * Uses the sku-based query for one id and returns null when no client exists.
     */
    suspend fun queryProductDetailsResult(productId: String, type: String): SkuDetailsResult? {
        val productIds = mutableListOf(productId)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(productIds).setType(type)
        return billingClient?.querySkuDetails(params.build())
    }


    /**
     * Unlike queryPurchases, this returns an empty list for any response code but 0; skuId goes to
     * the overload of queryPurchasesAsync that takes a product type string.
     */
    suspend fun queryPurchasedSkus(skuId: String): List<OrderInfo> {
        val purchaseResult = billingClient?.queryPurchasesAsync(skuId)
        val billingResult = purchaseResult?.billingResult
        val purchaseList = purchaseResult?.purchasesList
        return mutableListOf<OrderInfo>().apply {
            if (billingResult?.responseCode == 0) {
                purchaseList?.let { list ->
                    for (purchase in list) {
                        if (purchase.purchaseState == 1) {
                            add(OrderInfo().createSkuOrderInfo(purchase))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the currency of the first pricing phase of the first entry whose base plan id
     * matches, or an empty string when none does.
     */
    fun getCurrencyCode(details: ProductDetails, planId: String): String {
        if (!details.subscriptionOfferDetails.isNullOrEmpty()) {
            for (plan in details.subscriptionOfferDetails!!) {
                if (plan.basePlanId == planId) {
                    val phase = plan.pricingPhases.pricingPhaseList
                    return phase[0].priceCurrencyCode
                }
            }
        }
        return ""
    }

    /**
     * Keeps the token of the last entry with a matching base plan unless an entry with the
     * requested offerId appears, which stops the loop. Example: entries for plan "m" with offers
     * "", "a", "b" give the token of "a" for offerId "a", and the token of "b" for an empty
     * offerId.
     */
    fun getOfferToken(details: ProductDetails, planId: String, offerId: String): String {
        var offerTokenId = ""
        if (!details.subscriptionOfferDetails.isNullOrEmpty()) {
            for (plan in details.subscriptionOfferDetails!!) {
                if (plan.basePlanId == planId) {
                    offerTokenId = plan.offerToken
                    if (offerId.isNotEmpty() && plan.offerId == offerId) {
                        break;
                    }
                }
            }
        }
        return offerTokenId
    }

    /**
     * Returns at the first entry of the plan that is either the requested offer or the bare base
     * plan, so a bare base entry listed before the requested offer wins. Prices are micros:
     * 4990000 / 10000.0 / 100.0 = 4.99, formatted as "4.99" with US symbols.
     */
    fun getFormattedPrice(details: ProductDetails, planId: String, offerId: String): String {
        if (!details.subscriptionOfferDetails.isNullOrEmpty()) {
            for (plan in details.subscriptionOfferDetails!!) {
                if (plan.basePlanId == planId) {
                    if (offerId.isNotEmpty() && plan.offerId == offerId) {
                        val phases = plan.pricingPhases.pricingPhaseList
                        var minPrice = if (phases.size >= 1) phases[0].priceAmountMicros else 0L
                        for (phase in phases) {
                            minPrice = Math.min(minPrice, phase.priceAmountMicros)
                        }
                        return DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(minPrice / 10000.0 / 100.0)
                    }
                    if (plan.offerId.isNullOrEmpty()) {
                        val phases = plan.pricingPhases.pricingPhaseList
                        val minPrice = if (phases.size >= 1) phases[0].priceAmountMicros else 0L
                        if (phases.isNotEmpty()) {
                            // Both values are the first phase's price, so this branch returns that
                            // price rather than the lowest over all phases.
                            val formattedPrice = Math.min(minPrice, phases[0].priceAmountMicros)
                            return DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(formattedPrice / 10000.0 / 100.0)
                        }
                    }
                }
            }
        }
        // With no matching entry the result is "0.00".
        return DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(0.0)
    }

    fun setOnPurchaseListener(listener: PurchasesUpdatedListener) {
        purchaseListener = listener
    }

    /** The older screens' price text of a one-time product and its original price, off the main thread. */
    fun queryPrice(productId: String, callback: PriceCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null engine passes null for both prices; the context from the holder is asserted
            // non-null.
            val engine = EngineProvider.getPrimaryEngine(AppContextHolder.getInstance().context!!)
            val product = ProductInfo(productId, productId, "", "")
            callback.onPrice(engine?.getPriceInfo(product)?.priceText(), engine?.getDiscountInfo(product)?.priceText())
        }
    }

    /**
     * Joins the second element before the first, e.g. ["4.99", "X"] gives "X4.99", and gives null
     * if either is missing.
     */
    private fun Array<String?>.priceText() = if (this[0] == null || this[1] == null) null else "${this[1]}${this[0]}"

    /** The older screens' purchase of a one-time product on the primary engine; without billing nothing starts. */
    fun launchPurchase(activity: Activity, productId: String, callback: PurchaseCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            // Runs on the main dispatcher; with a null engine the callback is never invoked from
            // here.
            EngineProvider.getPrimaryEngine(activity)?.purchase(activity, ProductInfo(productId, productId, "", ""), callback)
        }
    }

    /** 1 when a lifetime purchase or a subscription is held, else 0; answered off the main thread. */
    fun queryPayStatus(listener: EnhanceStateListener) {
        CoroutineScope(Dispatchers.IO).launch {
            // Decides from OrderManager without touching billingClient here.
            listener.onResult(if (OrderManager.instance.isOldFunctionPay(AppContextHolder.getInstance().context!!)) 1 else 0)
        }
    }
}
