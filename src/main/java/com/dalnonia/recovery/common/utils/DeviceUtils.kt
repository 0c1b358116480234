package com.dalnonia.recovery.common.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import java.io.File
import unnamed.AppContextHolder
import unnamed.FileScanner
import unnamed.FormatUtils

/** Facts about the device: system, hardware, brand and the brand's gallery trash folders. */
object DeviceUtils {
    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    val cpuInfo: String get() = "${Build.HARDWARE} ${Build.SUPPORTED_ABIS.joinToString(",")}"

    @JvmStatic
    fun getRAM(context: Context): String {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return FormatUtils.sINSTANCE.formatFileSize(info.totalMem)
    }

    /** "true" when an su binary lies in one of the usual places. */
    @JvmStatic
    fun getRoot(): String = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su")
        .any { File(it).exists() }.toString()

    @JvmStatic
    fun getBrand(): String = Build.BRAND.lowercase()

    /** The gallery trash folders of this device's brand (the scanner's brand map); every known one on other brands. */
    @JvmStatic
    fun getRecycleBinPath(): List<String> {
        val byBrand = FileScanner().brandMap
        return byBrand.entries.firstOrNull { getBrand().contains(it.key) }?.value
            ?: byBrand.values.flatten().distinct()
    }

    /** A display refreshing faster than 60 Hz. */
    @JvmStatic
    fun isHighRefreshRate(): Boolean {
        val context = AppContextHolder.getInstance().context ?: return false
        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .getDisplay(Display.DEFAULT_DISPLAY) ?: return false
        return display.refreshRate > 60f
    }

    /** Event label for a photo enhancement: its time and the size of the result. */
    @JvmStatic
    fun enhanceMsg(millis: Long, bitmap: Bitmap): String = "${millis}ms_${bitmap.width}x${bitmap.height}"
}
