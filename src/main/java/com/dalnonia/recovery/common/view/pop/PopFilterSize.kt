/*
 * Builds the same kind of full-width drop-down PopupWindow as the format filter, but around a size
 * radio group whose three bucket buttons can be relabelled. The caller picks a label scale with
 * setSmallSizeView, setMediumSizeView or setLargeSizeView, then shows the window. haveFilter and
 * reset both hinge on the all button, so relabelling changes only the text, never which button is
 * checked.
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

class PopFilterSize(val context: Context?, val anchor: View?, listener: RadioGroup.OnCheckedChangeListener?) {
    
    private val popupWindow = PopupWindow(context)
    
    private val view: View = View.inflate(context, R.layout.pop_filter_size, null)
    
    init {
        view.findViewById<FlowRadioGroup>(R.id.group_size)
            .setOnCheckedChangeListener(listener)
        popupWindow.contentView = view
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // context is asserted non-null here, so the nullable constructor type does not let a popup
        // be built without a context.
        popupWindow.setBackgroundDrawable(ColorDrawable(context!!.resources.getColor(R.color.white)))
        // 设置宽高
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    
    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * Returns true whenever the all button is unchecked, including when no button in the group is
     * checked at all.
     */
    fun haveFilter():Boolean{
        return !view.findViewById<RadioButton>(R.id.rb_size_all).isChecked
    }

    fun reset(){
        view.findViewById<RadioButton>(R.id.rb_size_all).isChecked=true
    }

    /**
     * Each scale setter rewrites the same three buttons, so the last one called wins. The scales
     * overlap: the medium label here uses the same string resource as the large label in
     * setMediumSizeView.
     */
    fun setLargeSizeView() {
        // 修改view
        view.findViewById<RadioButton>(R.id.rb_size_small).text = context?.getString(R.string.less_10mb)
        view.findViewById<RadioButton>(R.id.rb_size_medium).text = context?.getString(R.string._10mb_100mb)
        view.findViewById<RadioButton>(R.id.rb_size_large).text = context?.getString(R.string._100mb_500mb)
    }

    fun setMediumSizeView() {
        // 修改view
        view.findViewById<RadioButton>(R.id.rb_size_small).text = context?.getString(R.string.less_1mb)
        view.findViewById<RadioButton>(R.id.rb_size_medium).text = context?.getString(R.string._1mb_10mb)
        view.findViewById<RadioButton>(R.id.rb_size_large).text = context?.getString(R.string._10mb_100mb)
    }
    
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        popupWindow.setOnDismissListener(listener)
    }

    fun setSmallSizeView() {
        // 修改view
        view.findViewById<RadioButton>(R.id.rb_size_small).text = context?.getString(R.string.less_10kb)
        view.findViewById<RadioButton>(R.id.rb_size_medium).text = context?.getString(R.string._10kb_1mb)
        view.findViewById<RadioButton>(R.id.rb_size_large).text = context?.getString(R.string._1mb_10mb)
    }
    
    
    fun show() {
        popupWindow.showAsDropDown(anchor)
    }
}
