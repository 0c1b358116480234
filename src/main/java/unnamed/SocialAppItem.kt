package unnamed

import android.graphics.drawable.Drawable

/**
 * An installed app offered in the choose-apps lists; isPending is set while a change of its
 * selection is being saved.
 */
class SocialAppItem {
    var icon: Drawable? = null
    var label: String? = null
    var packageName: String? = null
    var isSystemApp = false
    var isSelected = false
    var isPending = false
}
