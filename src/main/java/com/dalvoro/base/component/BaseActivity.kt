package com.dalvoro.base.component

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import unnamed.ToastUtils

/** Base of the older activities, which set their content view themselves. */
open class BaseActivity : AppCompatActivity() {

    /** Dark status-bar icons over the screens' light title bars. */
    fun setLightStatusBar() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    fun showToastRes(@StringRes resId: Int) {
        ToastUtils.show(this, getString(resId))
    }
}
