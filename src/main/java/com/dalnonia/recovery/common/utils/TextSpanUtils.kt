package com.dalnonia.recovery.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

object TextSpanUtils {
    /** Shows text with every occurrence of each key drawn in the colour. */
    @JvmStatic
    fun setSpanColorText(textView: TextView, context: Context, text: String, keys: Array<String>, colorRes: Int) {
        val span = SpannableString(text)
        val color = ContextCompat.getColor(context, colorRes)
        for (key in keys) {
            if (key.isEmpty()) continue
            var index = text.indexOf(key, ignoreCase = true)
            while (index >= 0) {
                span.setSpan(ForegroundColorSpan(color), index, index + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = text.indexOf(key, index + key.length, ignoreCase = true)
            }
        }
        textView.text = span
    }

    /** Shows text with its middle half replaced by '*', for what only paying users may read. */
    @JvmStatic
    fun setEncryptText(textView: TextView, text: String) {
        val start = text.length / 4
        val end = text.length - start
        textView.text = text.substring(0, start) + "*".repeat(end - start) + text.substring(end)
    }
}
