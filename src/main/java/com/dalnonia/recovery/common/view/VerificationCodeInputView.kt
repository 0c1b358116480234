package com.dalnonia.recovery.common.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText

/** Entry of a six-digit verification code; the listener hears each change and the full code. */
class VerificationCodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    interface OnInputListener {
        fun onInput()
        fun onComplete(code: String?)
    }

    private var listener: OnInputListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(LENGTH))
        gravity = Gravity.CENTER
        letterSpacing = 0.5f
        hint = "------"
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onInput()
                if (isInputComplete()) listener?.onComplete(getInputCode())
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    fun isInputComplete() = text?.length == LENGTH

    fun getInputCode() = text?.toString() ?: ""

    fun clearCode() {
        setText("")
    }

    /** Shows the entry empty again, ready for a new code. */
    fun setEmpty() {
        clearCode()
        requestFocus()
    }

    companion object {
        const val LENGTH = 6
    }
}
