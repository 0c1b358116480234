/*
 * Wraps a full-width drop-down PopupWindow holding the inflated format radio group, and wires the
 * caller's change listener to that group once in init. Callers show it under the anchor, read
 * haveFilter to learn whether any choice other than the all button is active, and call reset to
 * return to the all button; dismiss and the dismiss listener close the window.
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

class PopFilterFormat(context: Context, val anchor: View, listener: RadioGroup.OnCheckedChangeListener?) {
    
    private val popupWindow = PopupWindow(context)
    
    private val view: View = View.inflate(context, R.layout.pop_filter_format, null)
    
    init {
        view.findViewById<FlowRadioGroup>(R.id.group_format)
            .setOnCheckedChangeListener(listener)
        popupWindow.contentView = view
        // Outside touches and the back key close the window, which then fires any listener set
        // through setOnDismissListener.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.white)))
        // 设置宽高
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    
    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun haveFilter():Boolean{
        return !view.findViewById<RadioButton>(R.id.rb_format_all).isChecked
    }

    fun reset(){
        view.findViewById<RadioButton>(R.id.rb_format_all).isChecked=true
    }
    
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        popupWindow.setOnDismissListener(listener)
    }
    
    fun show() {
        popupWindow.showAsDropDown(anchor)
    }
}
