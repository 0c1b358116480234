package unnamed

import com.dalnonia.recovery.socialapp.adapter.Selectable

/**
 * A followed keyword and the number of unread recorded messages that contain it.
 */
class KeywordItem : Selectable {
    var keyword: String? = null
    var count = 0
    override var isSelected = false
}
