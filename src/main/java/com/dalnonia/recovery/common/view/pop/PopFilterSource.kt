/*
 * Builds a full-width drop-down PopupWindow around the source radio group and hands its
 * checked-change events to the caller's listener. Which source buttons are visible depends on
 * which setter runs: setVideoView hides only the thumbnail button, while setAudioView hides it and
 * five more, and the rest of the layout stays as inflated. filterThumbnail and reset move the
 * checked button in code, and haveFilter reports whether anything but the all button is in effect.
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

class PopFilterSource(context: Context,  val anchor: View, listener: RadioGroup.OnCheckedChangeListener?) {
    
    private val popupWindow = PopupWindow(context)
    
    private val view: View = View.inflate(context, R.layout.pop_filter_source, null)
    
    init {
        view.findViewById<FlowRadioGroup>(R.id.group_source)
            .setOnCheckedChangeListener(listener)
        popupWindow.contentView = view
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
    
    /**
     * Checks the thumbnail button even if setAudioView or setVideoView has hidden it, since GONE
     * visibility does not block isChecked. After that, haveFilter returns true.
     */
    fun filterThumbnail(){
        view.findViewById<RadioButton>(R.id.rb_source_thumbnail).isChecked=true
    }

    fun haveFilter():Boolean{
        return !view.findViewById<RadioButton>(R.id.rb_source_all).isChecked
    }

    fun reset(){
        view.findViewById<RadioButton>(R.id.rb_source_all).isChecked=true
    }

    fun setAudioView() {
        // 修改view
        view.findViewById<View>(R.id.rb_source_thumbnail).visibility = View.GONE
        view.findViewById<View>(R.id.rb_source_album).visibility = View.GONE
        view.findViewById<View>(R.id.rb_source_twitter).visibility = View.GONE
        view.findViewById<View>(R.id.rb_source_facebook).visibility = View.GONE
        view.findViewById<View>(R.id.rb_source_messenger).visibility = View.GONE
        view.findViewById<View>(R.id.rb_source_instagram).visibility = View.GONE
    }
    
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        popupWindow.setOnDismissListener(listener)
    }

    fun setVideoView() {
        // 修改view
        view.findViewById<View>(R.id.rb_source_thumbnail).visibility = View.GONE
    }
    
    
    fun show() {
        popupWindow.showAsDropDown(anchor)
    }
}
