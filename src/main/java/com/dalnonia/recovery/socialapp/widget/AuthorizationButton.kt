package com.dalnonia.recovery.socialapp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalnonia.recovery.R

/**
 * The button beside a permission on the authorization pages; once the permission is granted it
 * shows the done state and stops taking clicks.
 */
class AuthorizationButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        if (text.isNullOrEmpty()) setText(R.string.authorize)
        setBackgroundResource(R.drawable.authorization_button_bg)
    }

    fun markGranted() {
        setText(R.string.authorized)
        isEnabled = false
    }
}
