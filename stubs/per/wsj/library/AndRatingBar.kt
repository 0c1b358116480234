// Stand-in for the AndRatingBar library (per.wsj.library; not served): a plain RatingBar with the
// listener form the app calls.
package per.wsj.library

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

class AndRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRatingBar(context, attrs) {
    fun interface OnRatingChangeListener {
        fun onRatingChanged(ratingBar: AndRatingBar, rating: Float, fromUser: Boolean)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        onRatingBarChangeListener = listener?.let { OnRatingBarChangeListener { _, rating, fromUser -> it.onRatingChanged(this, rating, fromUser) } }
    }
}
