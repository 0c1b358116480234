package com.dalnonia.recovery.whatsapp.chat

import com.dalnonia.recovery.money.ReadyBillingClient
import com.dalnonia.recovery.msg.awaitMain
import android.app.Activity
import android.app.AppOpsManager
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.*
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.gpay.model.OrderInfo
import com.dalnonia.recovery.R
import com.dalnonia.recovery.main.MainActivity
import org.robolectric.Robolectric
import unnamed.BillingManager
import unnamed.EngineProvider
import unnamed.PayStatus
import unnamed.PaymentGateway
import unnamed.ProductInfo
import unnamed.PurchaseCallback
import android.os.Environment
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppContextHolder

/** What the app's start gives: the context holder, a storage volume, all-files access, 1 GB free. */
fun grantStorage() {
    val context = RuntimeEnvironment.getApplication()
    AppContextHolder.getInstance().setContext(context)
    ShadowEnvironment.addExternalDir("external")
    shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED)
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 18, 1 shl 18)
}

/** The test's own purchase: the store reports the products as bought, with an order and its token. */
fun payForTest() {
    val order = OrderInfo().createOrderInfo(Purchase(
        """{"orderId":"GPA.7","productId":"vip_subscription","purchaseToken":"t7","purchaseState":0}""", "sig"))
    val store = object : PaymentGateway {
        override suspend fun getPriceInfo(product: ProductInfo) = arrayOf<String?>(null, null)
        override suspend fun getDiscountInfo(product: ProductInfo) = arrayOf<String?>(null, null)
        override suspend fun isAvailable(product: ProductInfo) = true
        override suspend fun getPayStatus(product: ProductInfo) = PayStatus.GPAY
        override suspend fun getOrderInfo(product: ProductInfo) = order
        override suspend fun purchase(activity: Activity, product: ProductInfo, callback: PurchaseCallback) {}
    }
    EngineProvider.primaryEngine = store
    EngineProvider.secondaryEngine = store
    // The app's start (its price load) builds a store client of its own when there is none: the test's replaces it
    // only after that, or the start's would overwrite it.
    awaitMain { BillingManager.billingClient != null }
    BillingManager.billingClient = ReadyBillingClient()
}

/** Starts the app and opens the chat recovery screen the way a user does: home tile, then "chats". */
fun openChatRecovery(): MainActivity {
    // The library keeps the first Application it saw in a static factory, which would hand an earlier test's app
    // (its preferences and folders) to this test's view models: each test starts its own app.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val tiles = activity.findViewById<RecyclerView>(R.id.social_recovery_rv)
    tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.WhatsAppFragment }
    activity.findViewById<View>(R.id.btn_recovery_chat).performClick()
    awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.WhatsAppChatFragment }
    return activity
}

fun MainActivity.at(destination: Int) = currentNavController()!!.currentDestination!!.id == destination

/** A view of the dialog shown last (BaseDialog over the activity). */
fun MainActivity.dialogView(id: Int): View? =
    supportFragmentManager.fragments.filterIsInstance<BaseDialog>().lastOrNull()?.dialog?.findViewById(id)
