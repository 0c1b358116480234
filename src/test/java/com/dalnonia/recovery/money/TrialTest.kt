package com.dalnonia.recovery.money

import com.dalnonia.recovery.msg.awaitMain
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ui.PurchaseChristmasActivity
import com.dalnonia.recovery.main.MainActivity
import com.dalnonia.recovery.doc.ui.DocListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import unnamed.FreeChanceHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrialTest {
    /** A user without a purchase asks to recover a document the scan found. */
    private fun recoverScannedDocument(): Pair<MainActivity, Intent> {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("external")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        File(Environment.getExternalStorageDirectory(), "Download/report.pdf").apply { parentFile!!.mkdirs() }
            .writeBytes("%PDF-1.4\n".toByteArray() + ByteArray(2048))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.currentNavController()!!.navigate(R.id.DocListFragment)
        awaitMain { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is DocListFragment } }
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.doc_list_rv)
        awaitMain { (list.adapter?.itemCount ?: 0) > 1 }
        main.findViewById<View>(R.id.doc_list_check_ll).performClick()
        main.findViewById<View>(R.id.doc_list_export_btn).performClick()
        var intent: Intent? = null
        awaitMain { shadowOf(main).nextStartedActivityForResult?.intent?.also { intent = it } != null }
        return main to intent!!
    }

    private fun returnFromPurchase(main: MainActivity, intent: Intent, resultCode: Int) {
        shadowOf(main).receiveResult(intent, resultCode, null)
        awaitMain { true }
    }

    private fun latestDialogView(id: Int): View? = ShadowDialog.getLatestDialog()?.findViewById(id)

    @Test
    fun freeRecoveriesLeftOfferAnAdThatFailsToLoad() {
        val (main, intent) = recoverScannedDocument()
        assertEquals(PurchaseChristmasActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("trial", 0))
        returnFromPurchase(main, intent, 2)
        assertEquals(main.getString(R.string.add_trial_content, 2), (latestDialogView(R.id.tv_add_trial) as TextView).text.toString())
        latestDialogView(R.id.btn_continue)!!.performClick()
        awaitMain { latestDialogView(R.id.btn_retry) != null }
        assertNotNull(latestDialogView(R.id.btn_upgrade))
    }

    @Test
    fun noFreeRecoveriesLeftOfferOnlyTheUpgrade() {
        FreeChanceHelper.saveFreeCount(RuntimeEnvironment.getApplication(), FreeChanceHelper.FREE_RECOVERIES)
        val (main, intent) = recoverScannedDocument()
        assertEquals(1, intent.getIntExtra("trial", 0))
        returnFromPurchase(main, intent, 2)
        assertNotNull(latestDialogView(R.id.btn_upgrade))
        assertEquals(null, latestDialogView(R.id.tv_add_trial))
    }
}
