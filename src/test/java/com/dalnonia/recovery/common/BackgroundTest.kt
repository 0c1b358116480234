package com.dalnonia.recovery.common

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import com.dalnonia.recovery.common.receiver.BootReceiver
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppListManager

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val listener get() = ComponentName(app, MonitorNotifyService::class.java)

    @Test
    fun bootRebindsTheNotificationListenerOnlyWhenItIsAllowedAndReloadsTheChosenApps() {
        DataHelper.instance.saveAppPkgList(app, listOf("com.whatsapp"))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(listener))
        assertEquals(listOf("com.whatsapp"), AppListManager.appPkgList)

        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", listener.flattenToString())
        BootReceiver().onReceive(app, Intent("android.intent.action.OTHER"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(listener))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(listener))
    }
}
