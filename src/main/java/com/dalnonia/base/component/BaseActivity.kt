/*
 * Sets up a base activity that makes its window draw under transparent system bars and builds its
 * view binding by reflection from the subclass's type argument. The binding is built either at
 * once through the binding class's inflate method or, when layoutRes is set, by inflating that
 * layout off the main thread and calling bind. Once the binding's root is the content view,
 * onViewCreated sizes the state_bar spacer and a window-insets listener pads the root's bottom.
 * One progress dialog at a time is kept in a field and replaced when a new one is shown.
 */
package com.dalnonia.base.component

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.base.widget.progress.LoadingView
import java.lang.reflect.ParameterizedType
import unnamed.ProgressDialogController
import com.dalnonia.base.R
import unnamed.ToastUtils

/**
 * 该类实现了自动View绑定，默认版本为ViewDataBinding
 */
open class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    /**
     * Assigned only inside initBinding, so callers check bindingHasInit before the async callback
     * has run or when the subclass has no type argument.
     */
    lateinit var binding: T
    /**
     * When non-null, initBinding inflates this layout asynchronously and binds it instead of
     * calling the binding class's inflate.
     */
    open var layoutRes: Int? = null
    /**
     * Holds only the most recently built progress dialog, which dismissProgress acts on.
     */
    private var dialog: BaseDialog? = null

    open fun isDestroy() : Boolean{
        return isDestroyed
    }

    /**
     * Bound to the main looper, so work posted through getUIHandler runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    open fun getUIHandler() = handler

    fun bindingHasInit(): Boolean = this::binding.isInitialized

    /**
     * 每次获取时将配置重置为默认值
     * */
    override fun getResources(): Resources {
        val res = super.getResources()
        val newConfig = Configuration()
        // setToDefaults sets fontScale to 1, so sp-sized text ignores the user's font size setting
        // on every lookup.
        newConfig.setToDefaults()
        res.updateConfiguration(newConfig, res.displayMetrics)
        return res
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and the light-bar flags ask
        // for dark icons over the transparent bars; the state_bar spacer and setInsets make up for
        // the overlap.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        supportActionBar?.hide()
        // When initBinding returns early this layout stays until the subclass sets its own, and on
        // the async path it shows until the callback replaces it.
        setContentView(R.layout.layout_activity)
        initBinding()
    }

    /**
     * Only the direct superclass is inspected, so Leaf : Mid() with Mid : BaseActivity<XBinding>()
     * returns here without a binding.
     */
    open fun initBinding() {
        //通过反射获取绑定对象
        // The older activities extend the raw type and set their content view themselves.
        val type = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0) ?: return
        val clazz: Class<*> = type as Class<*>
        if (null != layoutRes) {
            // The callback runs on the main thread after background inflation, so binding,
            // onViewCreated and setInsets happen after onCreate has returned.
            AsyncLayoutInflater(this)
                .inflate(layoutRes!!, null) { v, _, _ ->
                    val method = clazz.getDeclaredMethod(
                        "bind", View::class.java
                    )
                    // Calls the binding class's static bind with the already inflated root view.
                    binding = method.invoke(null, v) as T
                    setContentView(binding.root)
                    this.onViewCreated()
                    val view = binding.root
                    setInsets(view)
                }

        } else {
            // Passes a null parent and false, so the root is not attached until setContentView
            // adds it.
            val method = clazz.getDeclaredMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            binding = method.invoke(null, layoutInflater, null, false) as T
            setContentView(binding.root)
            this.onViewCreated()
            val view = binding.root
            setInsets(view)
        }
    }

    /**
     * Runs right after the binding's root becomes the content view; overrides keep calling super
     * so the spacer is still sized.
     */
    open fun onViewCreated(){
        initStateBar()
    }

    open fun setBindingView(binding: Int) {}
    /**
     * Created on first access and shared by progressDialog, ensureProgressDialog and onDestroy.
     */
    private val progressDialogController: ProgressDialogController by lazy { createProgressDialog(this) }
    open fun progressDialog(): ProgressDialogController {
        return ensureProgressDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismissProgress closes the BaseDialog in the dialog field; the controller is a separate
        // object dismissed next.
        dismissProgress()
        ensureProgressDialog().dismiss()
    }

    fun setInsets(view: View) {
        // setPadding zeroes left, top and right padding and sets the bottom to the system-bar
        // inset, e.g. 48 px; the top is left to the state_bar spacer.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, 0, 0, systemBar.bottom)
            insets
        }
    }

    fun initStateBar() {
            // Searches the whole decor view; if no Space with id state_bar exists nothing changes.
            val stateBar: Space? = window.decorView.findViewById(R.id.state_bar)
            stateBar?.let {
                // Looks up the platform dimen by name, e.g. 24dp at density 3 gives 72 px.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                // Stays -1 if the dimen is not found; -1 is the value of MATCH_PARENT as a layout
                // height.
                var statusBarHeight = -1
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                }
                val params = it.layoutParams
                params.height = statusBarHeight
                it.layoutParams = params
            }
    }

    fun dismissProgress() {
        if (dialog != null) {
            dialog!!.dismissAllowingStateLoss()
        }
    }

    fun showProgressDialogNoMsg(cancelable: Boolean = true) {
        this.showProgressDialog("", cancelable)
    }

    fun showProgressDialog(@StringRes resId: Int, cancelable: Boolean = true) {
        showProgressDialog(getString(resId), cancelable)
    }

    fun showProgressDialog(content: String, cancelable: Boolean = true) {
        // A fresh view is inflated per call, so each dialog has its own LoadingView and message.
        val views = View.inflate(this, R.layout.view_progress_dialog, null)
        val loadingView = views.findViewById<LoadingView>(R.id.pb_progress)
        views.findViewById<TextView>(R.id.tv_message).text = content
        // The field holds only the latest dialog, so one still open is closed before a second shows.
        dismissProgress()
        dialog = BaseDialog.Builder(this)
            .setCustomView(views)
            .setCancelable(cancelable)
            .setOnKeyListener { dialog, keyCode, event ->
                if (!cancelable && keyCode == KeyEvent.KEYCODE_BACK
                    && event.action == KeyEvent.ACTION_UP
                ) {
                    return@setOnKeyListener true
                }
                false
            }
            .setOnDismissListener { loadingView.releaseAnimator() }
            .build()
        loadingView.startAnimation()
        dialog!!.showDialog()
    }

    /** Dark status-bar icons over the older screens' light title bars. */
    fun setLightStatusBar() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    fun showToastRes(@StringRes resId: Int) = showToast(resId)

    /**
     * Shows a message-less dialog that back cannot close; dismissDialogs or dismissProgress closes
     * it.
     */
    fun showLoading() = showProgressDialogNoMsg(false)

    fun dismissDialogs() = dismissProgress()

    fun showToast(@StringRes resId: Int) {
        showToast(getString(resId))
    }

    fun showToast(content: String) {
        ToastUtils.show(this, content)
    }

    /**
     * Builds an explicit intent with no extras, e.g. startActivity(SettingsActivity::class.java).
     */
    fun startActivity(activity: Class<*>) {
        startActivity(Intent(this, activity))
    }

    companion object {
        private fun createProgressDialog(activity: BaseActivity<*>): ProgressDialogController =
            ProgressDialogController(activity)
    }

    /**
     * onDestroy goes through here, so it dismisses this same controller even if a subclass
     * overrides progressDialog.
     */
    fun ensureProgressDialog(): ProgressDialogController = progressDialogController
}
