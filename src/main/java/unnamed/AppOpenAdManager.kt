/*
 * Builds one app open ad request through chained setters, loads it with the Google Mobile Ads SDK
 * and shows it, passing full-screen events on to an AdEventListener. Each builder holds at most
 * one loaded ad and an isLoading flag. load sets the flag, and the SDK callback clears it, keeping
 * the ad on success. show uses the stored ad and the listener, and drops both once the ad is
 * dismissed or fails to show. withAdUnitId must be called before load.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads and shows app open ads through a per-request builder.
 */
class AppOpenAdManager {
    inner class AdLoadBuilder internal constructor(val context: Context) {
        private var appOpenAd: AppOpenAd? = null
        private var isLoading = false
        private var adUnitId: String? = null
        private var fullScreenCallback: AdEventListener? = null
        /**
         * Zero means showWhenReady shows at once instead of waiting for a load in progress.
         */
        private var timeoutMillis: Long = 0

        fun withAdUnitId(adsId: String): AdLoadBuilder {
            adUnitId = adsId
            return this
        }

        fun withFullScreenCallback(fullScreenCallback: AdEventListener?): AdLoadBuilder {
            this.fullScreenCallback = fullScreenCallback
            return this
        }

        fun withTimeoutMillis(timeoutMillis: Long): AdLoadBuilder {
            this.timeoutMillis = timeoutMillis
            return this
        }

        /**
         * Throws NullPointerException through the !! below if withAdUnitId was never called. A
         * second call while loading, or while an unshown ad is held, does nothing and never
         * reaches the listener.
         */
        fun load(listener: AdLoadListener?): AdLoadBuilder {
            // Do not load ad if one is already loading or there is an unused ad.
            if (isLoading || appOpenAd != null) {
                return this
            }
            isLoading = true
            val request = AdRequest.Builder().build()
            val startTime = System.currentTimeMillis()
            listener?.onAdStartLoad()
            AppOpenAd.load(
                context, adUnitId!!, request,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoading = false
                        // Elapsed time is reported in whole seconds, truncated, so a load taking
                        // 2999 ms reports 2.
                        listener?.onAdLoaded((System.currentTimeMillis() - startTime) / 1000)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        appOpenAd = null
                        isLoading = false
                        listener?.onAdFailedToLoad(loadAdError.message,(System.currentTimeMillis() - startTime) / 1000)
                    }
                })
            return this
        }

        /**
         * With no loaded ad, the listener gets the failure and is cleared, so a later show reports
         * nothing unless withFullScreenCallback is called again.
         */
        fun show(activity: Activity) {
            // If the app open ad is not available, report the failure and drop the callback.
            if (appOpenAd == null) {
                fullScreenCallback?.onAdFailedToShowFullScreenContent("ad unloaded")
                fullScreenCallback = null
                return
            }
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    fullScreenCallback?.onAdDismissedFullScreenContent()
                    fullScreenCallback = null
                    // Clearing the ad lets the next load call fetch a fresh one, since load skips
                    // while an ad is held.
                    appOpenAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    fullScreenCallback?.onAdFailedToShowFullScreenContent(adError.message)
                    fullScreenCallback = null
                    appOpenAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    fullScreenCallback?.onAdShowedFullScreenContent()
                }

                override fun onAdImpression() {
                    fullScreenCallback?.onAdImpression()
                }

                override fun onAdClicked() {
                    fullScreenCallback?.onAdClicked()
                }
            }
            appOpenAd?.show(activity)
        }

        fun showWhenReady(activity: Activity) {
            // If no load is running, show runs at once and either shows the held ad or reports "ad
            // unloaded".
            if (timeoutMillis == 0.toLong() || !isLoading) {
                show(activity)
                return
            }
            // The wait runs on Dispatchers.Default; only the final show is moved back to the main
            // thread.
            val coroutineScope = CoroutineScope(Dispatchers.Default)
            coroutineScope.launch {
                // Wait in 500 ms steps while the ad is loading, up to the timeout.
                var counter: Long = 0
                // The counter adds only delay time, checked before each step. A timeout of 1200
                // gives three delays (500, 1000, 1500), so the wait can pass the timeout by up to
                // 499 ms.
                while (isLoading && counter < timeoutMillis) {
                    delay(500L)
                    counter += 500L
                }
                // show touches the ad and the Activity, so it is run on the main thread.
                withContext(Dispatchers.Main){ show(activity) }
            }
        }
    }

    companion object {
        /**
         * Creates a builder for loading and showing an app open ad.
         */
        fun newBuilder(context: Context): AdLoadBuilder {
            // Each call makes a new outer manager, so separate builders share no ad or loading
            // state.
            return AppOpenAdManager().AdLoadBuilder(context)
        }
    }
}
