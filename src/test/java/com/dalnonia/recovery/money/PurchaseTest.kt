package com.dalnonia.recovery.money

import com.dalnonia.recovery.msg.awaitMain
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.android.billingclient.api.*
import com.dalnonia.gpay.model.OrderInfo
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ui.PurchaseChristmasActivity
import com.dalnonia.recovery.common.utils.SubscribeUtils
import com.dalnonia.recovery.main.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import unnamed.BillingManager
import unnamed.EngineProvider
import unnamed.PayStatus
import unnamed.PaymentGateway
import unnamed.ProductInfo
import unnamed.PurchaseCallback

/**
 * Records the events the app hands to Firebase Analytics, then lets the real library log them.
 * Installed for every test by robolectric.properties (one shadow set keeps one sandbox).
 */
@Implements(FirebaseAnalytics::class)
class AnalyticsSpy {
    @RealObject
    private lateinit var real: FirebaseAnalytics

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        logged += "$name/${params?.getString("Category")}"
        reflector(Real::class.java, real).logEvent(name, params)
    }

    @ForType(FirebaseAnalytics::class)
    interface Real {
        @Direct
        fun logEvent(name: String, params: Bundle?)
    }

    companion object {
        val logged: MutableList<String> = CopyOnWriteArrayList()
    }
}

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @After
    fun tearDown() {
        BillingManager.billingClient = null
        EngineProvider.primaryEngine = null
        EngineProvider.secondaryEngine = null
        SubscribeUtils.oldPay = false
    }

    /** The app's start connects its own client (no store here): the test's store takes its place once it is made. */
    private fun useStore(client: BillingClient) {
        awaitMain { BillingManager.billingClient != null }
        BillingManager.billingClient = client
    }

    /** The home screen's VIP button opens the purchase screen with from = 22. */
    private fun openPurchaseScreen(): PurchaseChristmasActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.main_vip_fl).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(22, intent.getIntExtra("from", 0))
        return Robolectric.buildActivity(PurchaseChristmasActivity::class.java, intent).setup().get()
    }

    @Test
    fun withoutAStoreBuyingFailsAndTheScreenClosesUnpaid() {
        AnalyticsSpy.logged.clear()
        val activity = openPurchaseScreen()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("$2.50", activity.binding.tvFirstGoodsPrice.text.toString())
        assertEquals("$3.99", activity.binding.tvSecondGoodsPrice.text.toString())
        awaitMain { "Click_Pro/Titlebar" in AnalyticsSpy.logged }

        activity.binding.rlFirstGoodsPay.performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(null, EngineProvider.secondaryEngine)
        assertFalse(activity.isFinishing)
        assertFalse(SubscribeUtils.isPay())
        activity.binding.btnClose.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(0, shadowOf(activity).resultCode)
    }

    @Test
    fun storeReportedPurchaseReturnsOneAndCountsAsPaid() {
        useStore(ReadyBillingClient())
        val activity = openPurchaseScreen()
        activity.binding.rlFirstGoodsPay.performClick()
        ShadowLooper.idleMainLooper()
        val purchase = Purchase("""{"orderId":"GPA.1","productId":"vip_subscription","purchaseToken":"t1","purchaseState":0,"acknowledged":false}""", "sig")
        BillingManager.PurchaseUpdateListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        awaitMain { activity.isFinishing && SubscribeUtils.isPay() }
        assertEquals(1, shadowOf(activity).resultCode)
        assertTrue(SubscribeUtils.isPay())
    }

    @Test
    fun aPaidEngineHidesTheHomeVipButton() {
        useStore(ReadyBillingClient())
        EngineProvider.secondaryEngine = PaidEngine
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vip = main.findViewById<View>(R.id.main_vip_fl)
        awaitMain { vip.visibility == View.GONE }
        assertTrue(SubscribeUtils.isPay())
    }
}

/** A subscription channel that holds a purchase of every product. */
internal object PaidEngine : PaymentGateway {
    override suspend fun getPriceInfo(product: ProductInfo) = arrayOfNulls<String>(2)
    override suspend fun getDiscountInfo(product: ProductInfo) = arrayOfNulls<String>(2)
    override suspend fun isAvailable(product: ProductInfo) = false
    override suspend fun getPayStatus(product: ProductInfo) = PayStatus.GPAY
    override suspend fun getOrderInfo(product: ProductInfo): OrderInfo? = null
    override suspend fun purchase(activity: Activity, product: ProductInfo, callback: PurchaseCallback) {}
}

/** A store connection that is up, knows no product details and acknowledges every purchase. */
internal class ReadyBillingClient : BillingClient() {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    override fun isReady() = true
    override fun isFeatureSupported(feature: String) = ok
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = listener.onProductDetailsResponse(ok, emptyList())
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = listener.onAcknowledgePurchaseResponse(ok)
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = ok
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, emptyList())
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, emptyList())
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = listener.onSkuDetailsResponse(ok, emptyList())
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = throw UnsupportedOperationException()
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) = throw UnsupportedOperationException()
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) = throw UnsupportedOperationException()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) = throw UnsupportedOperationException()
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) = throw UnsupportedOperationException()
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) = throw UnsupportedOperationException()
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) = throw UnsupportedOperationException()
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) = throw UnsupportedOperationException()
}
