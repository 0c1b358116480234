package com.dalnonia.recovery.common.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.dalnonia.recovery.R

/**
 * Page for the 64-digit end-to-end key: typed, or filled from the groups read off a picture. Its
 * button is enabled once 64 hex digits are there and hands them on without spaces.
 */
class BitKeyInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnBitKeyClickListener {
        fun onParse(key: String)
        fun onSelectImage()
    }

    private var listener: OnBitKeyClickListener? = null
    private val input: EditText
    private val next: View

    init {
        View.inflate(context, R.layout.view_bit_key_input, this)
        input = findViewById(R.id.bit_key_input_et)
        next = findViewById(R.id.bit_key_next_btn)
        next.isEnabled = false
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                next.isEnabled = key().length == 64 && key().all { Character.digit(it, 16) >= 0 }
            }
        })
        next.setOnClickListener { listener?.onParse(key()) }
        findViewById<View>(R.id.bit_key_image_btn).setOnClickListener { listener?.onSelectImage() }
    }

    private fun key() = input.text.toString().filterNot { it.isWhitespace() }

    /** Fills the entry with the recognised groups, in order; null groups are left out. */
    fun input(keyArray: List<String?>) {
        input.setText(keyArray.filterNotNull().joinToString(" "))
    }

    fun setOnBitKeyClickListener(listener: OnBitKeyClickListener?) {
        this.listener = listener
    }
}
