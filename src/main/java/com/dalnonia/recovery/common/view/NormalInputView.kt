package com.dalnonia.recovery.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.dalnonia.recovery.R

/** Page for the end-to-end backup password; its button hands on a non-empty password. */
class NormalInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnNormalParseListener {
        fun onParse(pass: String)
    }

    private var listener: OnNormalParseListener? = null

    init {
        View.inflate(context, R.layout.view_normal_input, this)
        val input = findViewById<EditText>(R.id.normal_input_et)
        findViewById<View>(R.id.normal_input_btn).setOnClickListener {
            val pass = input.text.toString()
            if (pass.isNotEmpty()) listener?.onParse(pass)
        }
    }

    fun setOnNormalParseListener(listener: OnNormalParseListener?) {
        this.listener = listener
    }
}
