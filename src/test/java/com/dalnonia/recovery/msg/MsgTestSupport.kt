package com.dalnonia.recovery.msg

import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppContextHolder
import unnamed.EngineProvider
import com.dalnonia.gpay.model.OrderInfo
import unnamed.PayStatus
import unnamed.PaymentGateway
import unnamed.ProductInfo
import unnamed.PurchaseCallback

/** Runs the main looper until cond holds (the scanners work on IO threads and report on Main). */
fun awaitMain(cond: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(10)
    }
    assertTrue("timed out", cond())
}

/** What the app's start gives every screen: the context holder, and the storage volume that
 * Environment.isExternalStorageManager() reads first. */
fun setUpApp() {
    AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication())
    ShadowEnvironment.addExternalDir("external")
}

/** All-files access (or its refusal) and 1 GB free on the external storage. */
fun grantStorage(free: Long = 1L shl 30, allowed: Boolean = true) {
    val context = RuntimeEnvironment.getApplication()
    shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
    )
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, (free / 4096).toInt(), (free / 4096).toInt())
}

/** The test's own purchase: the store reports the subscription as paid. */
fun payForTest() {
    EngineProvider.secondaryEngine = object : PaymentGateway {
        override suspend fun getPriceInfo(product: ProductInfo) = arrayOf<String?>(null, null)
        override suspend fun getDiscountInfo(product: ProductInfo) = arrayOf<String?>(null, null)
        override suspend fun isAvailable(product: ProductInfo) = true
        override suspend fun getPayStatus(product: ProductInfo) = PayStatus.GPAY
        override suspend fun getOrderInfo(product: ProductInfo): OrderInfo? = null
        override suspend fun purchase(activity: android.app.Activity, product: ProductInfo, callback: PurchaseCallback) {}
    }
}

class ScanResult<T> : OnScanCallback<T> {
    var result: T? = null
    var failed: String? = null
    override fun onStart() {}
    override fun onProgress(data: T) {}
    override fun onFinish(list: T) { result = list }
    override fun onFailed(errorMsg: String) { failed = errorMsg }
}

class RecoveryResult : OnRecoveryCallback {
    val events = ArrayList<String>()
    var count = -1
    override fun onStart() { events += "start" }
    override fun onProgress(progress: Int, filesSize: Int) {}
    override fun onFinish(time: Int, result: Boolean) { count = time; events += "finish" }
    override fun onStoragePermission() { events += "permission" }
    override fun onFail(msg: String) { events += "fail" }
    override fun onSelectEmpty() { events += "empty" }
    override fun onStorageSizeNotEnough(filesSize: Int) { events += "space$filesSize" }
}
