package com.dalnonia.recovery.main

import android.app.AppOpsManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.ui.PurchaseChristmasActivity
import com.dalnonia.recovery.common.utils.DataHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.WhatsappConstants.WhatsappType

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun vipOpensThePurchaseScreenAndChatAppTilesKeepTheChosenApp() {
        ShadowEnvironment.addExternalDir("sdcard")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName, AppOpsManager.MODE_IGNORED
        )

        activity.findViewById<View>(R.id.main_vip_fl).performClick()
        val purchase = shadowOf(activity.application).nextStartedActivity
        assertEquals(PurchaseChristmasActivity::class.java.name, purchase.component!!.className)
        assertEquals(22, purchase.getIntExtra("from", -1))

        val social = activity.findViewById<RecyclerView>(R.id.social_recovery_rv)
        social.measure(1000, 1000)
        social.layout(0, 0, 1000, 1000)
        social.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(WhatsappType.WHATSAPP_BUSINESS, DataHelper.instance.getWhatsappType(activity))
        val nav = activity.currentNavController()!!
        assertEquals(R.id.AccessPermissionFragment, nav.currentDestination!!.id)
        assertEquals(RecoverType.WHATSAPP.value, nav.currentBackStackEntry!!.arguments!!.getInt("recoverType"))
    }
}
