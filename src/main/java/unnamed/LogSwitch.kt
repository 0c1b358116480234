package unnamed

/** Turns the analytics events (EventUtils) on or off. */
object LogSwitch {
    @JvmField
    var enabled = true
}
