package com.dalnonia.recovery.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnonia.recovery.R

/** Two tabs, password or 64-digit key; a tap tells the listener, setCheck only shows the choice. */
class SwitchKeyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnInputTypeChangeListener {
        fun onNormal()
        fun onBitKey()
    }

    private var listener: OnInputTypeChangeListener? = null
    private val normal: TextView
    private val bitKey: TextView

    init {
        View.inflate(context, R.layout.view_switch_key, this)
        normal = findViewById(R.id.switch_normal_tv)
        bitKey = findViewById(R.id.switch_bit_key_tv)
        setCheck(false)
        normal.setOnClickListener {
            setCheck(false)
            listener?.onNormal()
        }
        bitKey.setOnClickListener {
            setCheck(true)
            listener?.onBitKey()
        }
    }

    /** true selects the 64-digit key tab. */
    fun setCheck(bitKeyChecked: Boolean) {
        normal.isSelected = !bitKeyChecked
        bitKey.isSelected = bitKeyChecked
    }

    fun setOnInputTypeChangeListener(listener: OnInputTypeChangeListener?) {
        this.listener = listener
    }
}
