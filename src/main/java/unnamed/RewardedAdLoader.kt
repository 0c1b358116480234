/*
 * Loads one rewarded ad through the Google Mobile Ads SDK and shows it on an Activity, forwarding
 * display events and any earned reward to a RewardedAdCallback. A Builder from factory.newBuilder
 * is configured with setAdsId, setRewardListener and setWaitLimitMillis, then load fetches the ad
 * and show or showAfterWait displays it. The loading flag and the interstitialAd field are the
 * state shared between the SDK callbacks and callers; the ad has no age limit here and stays
 * cached until it is dismissed or fails to show.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardedAdLoader {

    companion object {
        /**
         * Each newBuilder call creates a new outer instance, so Builders never share ad state.
         */
        val factory = BuilderFactory()
    }

    inner class Builder(private val context: Context) {

        private var adsId: String? = null
        private var interstitialAd: RewardedAd? = null
        /**
         * Held as a direct reference, unlike the weak references used by AppOpenAdLoader.
         */
        private var rewardListener: RewardedAdCallback? = null
        private var loading: Boolean = false
        private var waitLimitMillis: Long = 0

        /**
         * Receives the reward from the SDK's show callback and passes its amount and type on.
         */
        fun notifyUserEarnedReward(rewardItem: RewardItem) {
            rewardListener?.onUserEarnedReward(rewardItem.amount, rewardItem.type)
        }

        fun setAdsId(adsId: String): Builder {
            this@Builder.adsId = adsId
            return this
        }

        fun setRewardListener(rewardListener: RewardedAdCallback?): Builder {
            this@Builder.rewardListener = rewardListener
            return this
        }

        fun setWaitLimitMillis(waitLimitMillis: Long): Builder {
            this@Builder.waitLimitMillis = waitLimitMillis
            return this
        }

        fun load(listener: AdLoadListener?): Builder {
            // No-op while a request is running or an ad is already cached, so the listener passed
            // in is then ignored.
            if (loading || interstitialAd != null) {
                return this
            }
            loading = true

            val adLoadStartTime: Long = System.currentTimeMillis()

            listener?.onAdStartLoad()

            // The listener is captured by this callback; adsId must be set, since !! throws
            // otherwise.
            RewardedAd.load(context, adsId!!, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    loading = false

                    val adLoadEndTime: Long = System.currentTimeMillis()
                    // Truncated to whole seconds, so 1,800 ms gives 1.
                    val secondsTaken: Long = (adLoadEndTime - adLoadStartTime) / 1000

                    listener?.onAdFailedToLoad(adError.message, secondsTaken)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    interstitialAd = ad
                    loading = false

                    val adLoadEndTime = System.currentTimeMillis()
                    val secondsTaken = (adLoadEndTime - adLoadStartTime) / 1000

                    listener?.onAdLoaded(secondsTaken)
                }
            })

            return this
        }

        fun show(activity: Activity) {

            if (interstitialAd == null) {
                rewardListener?.onAdFailedToShowFullScreenContent("ad unloaded")
                return
            }

            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    rewardListener?.onAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    rewardListener?.onAdDismissedFullScreenContent()
                    // Clearing the ad is what lets load fetch another one.
                    interstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(err: AdError) {
                    rewardListener?.onAdFailedToShowFullScreenContent(err.message)
                    interstitialAd = null
                }

                override fun onAdImpression() {
                    rewardListener?.onAdImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    rewardListener?.onAdShowedFullScreenContent()
                }
            }

            interstitialAd?.show(activity) { rewardItem ->
                notifyUserEarnedReward(rewardItem)
            }
        }

        /**
         * Polls loading every 500 ms, up to waitLimitMillis, then shows on the main thread; if the
         * load failed or ran out of time, show reports "ad unloaded" to rewardListener. With a
         * limit of 0 or no load running it shows immediately.
         */
        fun showAfterWait(activity: Activity) {
            if (waitLimitMillis == 0L || !loading) {
                show(activity)
                return
            }

            val coroutineScope = CoroutineScope(Dispatchers.Default)

            coroutineScope.launch {
                var timeWaited: Long = 0

                while (loading && timeWaited < waitLimitMillis) {
                    delay(500L)
                    timeWaited += 500L
                }

                withContext(Dispatchers.Main) {
                    show(activity)
                }
            }
        }
    }

    class BuilderFactory {
        fun newBuilder(context: Context): Builder {
            return RewardedAdLoader().Builder(context)
        }
    }

}
