package com.dalvoro.base.component

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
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

    private var loadingDialog: BaseDialog? = null

    /** A progress dialog over the screen until dismissDialogs(). */
    fun showLoading() {
        dismissDialogs()
        loadingDialog = BaseDialog.Builder(this)
            .setCustomView(View.inflate(this, R.layout.view_progress_dialog, null))
            .setCancelable(false)
            .build()
            .also { it.showDialog() }
    }

    fun dismissDialogs() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }
}
