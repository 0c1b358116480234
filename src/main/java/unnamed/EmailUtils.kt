package unnamed

import android.util.Patterns

/** True for a well-formed e-mail address (the feedback form and the chat guide's subscribe field). */
fun isEmail(text: String?): Boolean = !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
