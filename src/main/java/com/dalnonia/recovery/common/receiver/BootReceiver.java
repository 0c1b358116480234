/*
 * Handles the boot-completed broadcast. When notification-listener permission is granted, it
 * disables and then re-enables the MonitorNotifyService component with DONT_KILL_APP, so the app
 * process is not killed, and it then reloads the package list through AppListManager. Any other
 * action, or a null intent, is ignored.
 */
package com.dalnonia.recovery.common.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalnonia.recovery.common.utils.PermissionUtil;
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService;

import unnamed.AppListManager;
import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.BOOT_COMPLETED")){
            if (PermissionUtil.INSTANCE.hasNotificationListenerPermission(context)) {
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MonitorNotifyService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                // Enabling comes second, so the component ends up enabled.
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MonitorNotifyService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }

            AppListManager.INSTANCE.loadAppPkgList();
        }
    }
}
