package com.dalnonia.recovery.common.utils

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device is connected to a network. */
object NetWorkUtils {
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
}
