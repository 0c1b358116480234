package unnamed

/** Progress of an ad load; the times are whole seconds since the load started. */
interface AdLoadListener {
    fun onAdStartLoad() {}

    fun onAdLoaded(seconds: Long) {}

    fun onAdFailedToLoad(msg: String, seconds: Long) {}
}
