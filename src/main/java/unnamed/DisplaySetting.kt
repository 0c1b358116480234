package unnamed

/**
 * Whether message lists show the time of each message. Nothing in the app changes it, so observe
 * hands the current value to the callback once.
 */
object DisplaySetting {
    fun isEnabled() = true

    fun observe(callback: (Boolean) -> Unit) {
        callback(isEnabled())
    }
}
