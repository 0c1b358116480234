package unnamed

/**
 * One row of a message list: the chat title, its message text and formatted time, and the row's
 * edit-mode state.
 */
class SessionBean {
    var title: String? = null
    var pkgName: String? = null
    val contents = mutableListOf<String>()
    val times = mutableListOf<String>()
    var unread = 0
    var isClickable = false
    var isEditMode = false
    var isChecked = false
}
