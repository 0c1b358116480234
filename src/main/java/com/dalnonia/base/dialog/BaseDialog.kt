package com.dalnonia.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A dialog showing one custom view on a transparent window, kept as a DialogFragment of the
 * activity that built it.
 */
class BaseDialog : DialogFragment() {
    private var builder: Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost its view and listeners: it closes.
        if (builder == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val params = builder ?: return dialog
        params.view?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            dialog.setContentView(view)
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(params.cancelable)
        params.keyListener?.let { dialog.setOnKeyListener(it) }
        isCancelable = params.cancelable
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.dismissListener?.onDismiss(dialog)
    }

    /** Shows the dialog over its activity, unless that activity is already going away. */
    fun showDialog() {
        val activity = builder?.activity ?: return
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
        show(activity.supportFragmentManager, "BaseDialog")
    }

    class Builder(val activity: FragmentActivity) {
        var view: View? = null
        var cancelable = true
        var keyListener: DialogInterface.OnKeyListener? = null
        var dismissListener: DialogInterface.OnDismissListener? = null

        fun setCustomView(view: View) = apply { this.view = view }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setOnKeyListener(listener: DialogInterface.OnKeyListener) = apply { keyListener = listener }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

        fun build(): BaseDialog = BaseDialog().also { it.builder = this }
    }
}
