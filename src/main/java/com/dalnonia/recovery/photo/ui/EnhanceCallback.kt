package com.dalnonia.recovery.photo.ui

import android.graphics.Bitmap

/**
 * Progress of one photo enhancement (BitmapLoader): onLoading means another enhancement is still
 * running and this one was not started.
 */
interface EnhanceCallback {
    fun onStart()

    fun onSuccess(bitmap: Bitmap)

    fun onFailed()

    fun onLoading()
}
