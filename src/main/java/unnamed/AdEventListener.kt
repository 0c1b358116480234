package unnamed

/** Events of a full-screen ad as the ad loaders pass them on; a listener overrides what it needs. */
interface AdEventListener {
    fun onAdClicked() {}

    fun onAdDismissedFullScreenContent() {}

    fun onAdFailedToShowFullScreenContent(msg: String) {}

    fun onAdImpression() {}

    fun onAdShowedFullScreenContent() {}
}
