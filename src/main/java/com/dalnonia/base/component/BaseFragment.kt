/*
 * Routes progress dialogs and toasts to the host, forwarding to BaseActivity's methods when the
 * host is one and doing nothing otherwise. isDestroy guards the show and dismiss calls so nothing
 * runs once the fragment is detached or its activity is finishing or destroyed. onDetach dismisses
 * the host's progress dialog so one shown from here does not outlive the fragment.
 */
package com.dalnonia.base.component

import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import unnamed.ProgressDialogController
import unnamed.ToastUtils

open class BaseFragment : Fragment(){

    open fun isDestroy() : Boolean{
        val mActivity: FragmentActivity? = activity
        return if (mActivity == null) {
            context == null || !isAdded
        } else {
            // While attached, only the host's state decides.
            mActivity.isFinishing || mActivity.isDestroyed
        }
    }

    private var handler = Handler(Looper.getMainLooper())

    open fun getUIHandler() = handler


    open fun progressDialog() : ProgressDialogController? {
        return if (activity is BaseActivity<*>){
            (activity as BaseActivity<*>).progressDialog()
        }else{
            null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Calls the host directly so isDestroy does not skip this during detach; it closes
        // whatever single dialog the host holds.
        if (activity is BaseActivity<*>){
            (activity as BaseActivity<*>).dismissProgress()
        }
    }

    fun dismissProgress() {
        if (isDestroy()) return
        if (activity is BaseActivity<*>){
            (activity as BaseActivity<*>).dismissProgress()
        }
    }

     fun showProgressDialog(@StringRes resId: Int) {
        showProgressDialog(getString(resId))
    }

    fun showProgressDialog(content: String) {
        if (isDestroy()) return
        if (activity is BaseActivity<*>){
            (activity as BaseActivity<*>).showProgressDialog(content)
        }
    }

    fun showToast(@StringRes resId: Int) {
        // getString throws IllegalStateException when the fragment is not attached; the catch
        // drops the toast then.
        try {
            showToast(getString(resId))
        }catch (e:Exception){

        }
    }

    fun showToast(content: String) {
        if (isDestroy()) return
        ToastUtils.show(context!!, content)
    }

}
