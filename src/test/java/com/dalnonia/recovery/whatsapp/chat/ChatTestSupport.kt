package com.dalnonia.recovery.whatsapp.chat

import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppContextHolder

/** Runs the main looper until [cond] holds (the chat work runs on IO threads and reports on Main). */
fun awaitMain(cond: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(10)
    }
    assertTrue("timed out", cond())
}

/** What the app's start gives: the context holder, a storage volume, all-files access, 1 GB free. */
fun grantStorage() {
    val context = RuntimeEnvironment.getApplication()
    AppContextHolder.getInstance().setContext(context)
    ShadowEnvironment.addExternalDir("external")
    shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED)
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 18, 1 shl 18)
}
