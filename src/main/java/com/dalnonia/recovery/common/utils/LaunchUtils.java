/*
 * Starts another installed app by package name, or shows a short toast when that package is not
 * installed; the install check runs first and gates the launch.
 */
package com.dalnonia.recovery.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.dalnonia.recovery.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchUtils {
    public static final LaunchUtils INSTANCE = new LaunchUtils();

    private LaunchUtils() {
    }

    /**
     * Linear scan of all installed packages comparing exact names; a null context or package
     * manager yields false.
     */
    private static boolean isInstallApp(Context context, String packageName) {
        PackageManager packageManager;
        List<PackageInfo> installedPackages = (context == null || (packageManager = context.getPackageManager()) == null) ? null : packageManager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (PackageInfo it : installedPackages) {
                if (it.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void launchApp(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (isInstallApp(context, packageName)) {
            try {
                PackageManager packageManager;
                // Any exception from resolving the intent or starting the activity is caught and
                // printed, so a failed launch shows no toast.
                Intent intent = (context == null || (packageManager = context.getPackageManager()) == null) ? null : packageManager.getLaunchIntentForPackage(packageName);
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Also reached when context is null, because the install check then returns false.
            Toast.makeText(context, R.string.app_install_empty_text, Toast.LENGTH_SHORT).show();
        }
    }
}
