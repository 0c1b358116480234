package com.dalnonia.recovery.msg

import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppContextHolder

/** Runs the main looper until cond holds (the scanners work on IO threads and report on Main). */
fun awaitMain(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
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

/** The app started from its launcher, as the user opens it. */
fun startApp(): MainActivity {
    setUpApp()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    awaitMain { true }
    return activity
}

/** The fragment of type T shown in one of the tabs' navigation hosts. */
inline fun <reified T : Fragment> MainActivity.page(): T =
    supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().last()

/** Waits for the view of the dialog shown last (BaseDialog is a DialogFragment of the activity). */
fun MainActivity.dialogView(id: Int): View {
    awaitMain {
        supportFragmentManager.fragments.filterIsInstance<BaseDialog>().lastOrNull()?.dialog?.findViewById<View>(id) != null
    }
    return supportFragmentManager.fragments.filterIsInstance<BaseDialog>().last().dialog!!.findViewById(id)
}

/** Recovery is refused until paid: the purchase screen opens with code 13, the test's own purchase answers 1. */
fun MainActivity.buyOnPurchaseScreen() {
    awaitMain { shadowOf(this).peekNextStartedActivity() != null }
    val purchase = shadowOf(this).nextStartedActivity
    assertEquals(13, purchase.getIntExtra("from", -1))
    shadowOf(this).receiveResult(purchase, 1, null)
}
