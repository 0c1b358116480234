/*
 * Wraps a full-width, white-backed popup of time radio buttons that drops down under a fixed
 * anchor view. The caller's listener is attached to the button group once, at construction, so
 * selections go straight to the caller. The inflated view is kept, so the chosen button persists
 * across dismiss and show. The rb_time_all button means "no filter": haveFilter and reset both
 * read or set only that button.
 */
package com.dalnonia.recovery.common.view.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup

import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.view.FlowRadioGroup

class PopFilterTime {

    private val popupWindow: PopupWindow?
    private val view: View
    private val anchor: View

    constructor(context: Context, anchor: View, onCheckedChangeListener: RadioGroup.OnCheckedChangeListener?) {
        this.anchor = anchor
        popupWindow =
                PopupWindow(context)
        view = View.inflate(context, R.layout.pop_filter_time, null)
        val rgTime = view.findViewById<FlowRadioGroup>(R.id.group_time)
        rgTime.setOnCheckedChangeListener(onCheckedChangeListener)
        popupWindow.contentView = view
        popupWindow.isOutsideTouchable = true
        // Focusable, together with outside-touchable and a background, lets a tap outside or the
        // back key close the popup.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.white)))
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun dismiss() {
        // Makes dismiss a no-op when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun haveFilter(): Boolean {
        val rb = view.findViewById<RadioButton>(R.id.rb_time_all)
        // This also returns true when no button in the group is checked.
        return !rb.isChecked
    }

    fun reset() {
        val rb = view.findViewById<RadioButton>(R.id.rb_time_all)
        rb.isChecked = true
    }

    fun getAnchor(): View {
        return anchor
    }

    fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        popupWindow?.setOnDismissListener(onDismissListener)
    }

    fun show() {
        popupWindow?.showAsDropDown(anchor)
    }
}
