package com.dalnonia.recovery.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalnonia.recovery.R

/**
 * The photo preview's enhance button. status: 1 the photo can be enhanced, 2 enhancing, 3 already
 * enhanced or too large to enhance (shown dimmed).
 */
class EnhanceButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var status = 1
        set(value) {
            field = value
            setText(if (value == 2) R.string.enhance_wait_text else R.string.enhance)
            alpha = if (value == 1) 1f else 0.5f
        }

    init {
        setText(R.string.enhance)
    }
}
