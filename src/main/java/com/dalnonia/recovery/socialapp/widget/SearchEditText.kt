/*
 * An edit text that shows a left icon and adds a clear icon on the right once it holds text;
 * pressing that clear icon empties the text and leaves only the left icon. The text watcher and
 * the touch handler share drawableShown, so the icons are reapplied only when the text goes from
 * empty to non-empty.
 */
package com.dalnonia.recovery.socialapp.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class SearchEditText(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {
    private var clearDrawable: Drawable? = null
    private var leftDrawable: Drawable? = null
    /**
     * True while the clear icon is installed; it stops afterTextChanged from resetting the
     * drawables on every keystroke.
     */
    private var drawableShown = false
    /**
     * Neither setter redraws the view; the new drawable appears the next time the icons are
     * applied.
     */
    fun setClearDrawable(drawableId: Int) {
        clearDrawable = resources.getDrawable(drawableId)
    }

    fun setLeftDrawable(drawableId: Int) {
        leftDrawable = resources.getDrawable(drawableId)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A press on the right-hand (clear) drawable empties the text
            val rightDrawable: Drawable? = compoundDrawables[2]
            if (rightDrawable != null) {
                // For example, right 500 and a 48-pixel icon give 452, so presses at rawX 452 or
                // more clear.
                val burstStart: Float = (right - rightDrawable.bounds.width()).toFloat()
                if (event.rawX >= burstStart) {
                    setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                    // The resulting afterTextChanged sees empty text, so it does not restore the
                    // clear icon.
                    setText("")
                    drawableShown = false
                    return true
                }
            }
        }
        // All other touches keep normal editing behaviour.
        return super.onTouchEvent(event)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString()) && !drawableShown) {
                    setCompoundDrawablesWithIntrinsicBounds(
                        leftDrawable,
                        null,
                        clearDrawable,
                        null
                    )
                    drawableShown = true
                }

            }

        });
    }
}
