package com.dalnonia.recovery.common.view

import android.content.Context
import android.util.AttributeSet
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.TextSpanUtils

/** A list cell's name that can show the searched word highlighted. */
class SearchTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleTextView(context, attrs, defStyleAttr) {

    fun setSearchText(text: String?, key: String?) {
        TextSpanUtils.setSpanColorText(this, context, text.orEmpty(), arrayOf(key.orEmpty()), R.color.green_normal)
    }
}
