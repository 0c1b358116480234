/*
 * Loads one app-open ad through the Google Mobile Ads SDK, caches it and shows it on an Activity,
 * passing load and display events to listeners. A Builder from factory.newBuilder gets setAdsId
 * and optional listeners, then load runs before show or showAfterWait. Its fields are state shared
 * with the SDK callbacks: loading blocks duplicate requests, appOpenAd and loadTime decide
 * availability, and dismissal or show failure clears the ad so a later load fetches a new one.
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
import java.lang.ref.WeakReference
import java.util.Date

class AppOpenAdLoader {

    companion object {
        /**
         * Each newBuilder call creates a fresh outer instance, so every Builder has its own ad and
         * flags.
         */
        val factory = BuilderFactory()
    }

    inner class Builder(private val context: Context) {
        private var appOpenAd: AppOpenAd? = null
        private var adsId: String? = null
        /**
         * Held weakly, as is loadListener, so events stop reaching a listener once nothing else
         * keeps it alive.
         */
        private var fullScreenListener: WeakReference<AdEventListener?>? = null
        private var loading: Boolean = false
        /**
         * Wall-clock millis of the last successful load; 0 until then, which makes wasLoadedWithin
         * false.
         */
        private var loadTime: Long = 0
        private var timeoutMillis: Long = 0

        private var loadListener: WeakReference<AdLoadListener?>? = null

        fun setAdsId(adsId: String): Builder {
            this.adsId = adsId
            return this
        }

        fun setFullScreenListener(fullScreenListener: AdEventListener?): Builder {
            this.fullScreenListener = WeakReference(fullScreenListener)
            return this
        }

        /**
         * An ad counts as usable only for 4 hours after loading, that is 14,400,000 ms.
         */
        fun isAvailable(): Boolean {
            return appOpenAd != null && wasLoadedWithin(4)
        }

        fun setTimeoutMillis(timeoutMillis: Long): Builder {
            this.timeoutMillis = timeoutMillis
            return this
        }

        fun load(listener: AdLoadListener?): Builder {
            // A request in flight or a fresh cached ad makes this a no-op, and the listener passed
            // in is then not stored.
            if (loading || isAvailable()) {
                return this
            }
            loading = true

            val request: AdRequest = AdRequest.Builder().build()

            loadListener = WeakReference(listener)

            val adLoadStartTime = System.currentTimeMillis()

            loadListener?.get()?.onAdStartLoad()

            // adsId must be set first; the !! throws if setAdsId was never called.
            AppOpenAd.load(context, adsId!!, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                    loading = false

                    val adLoadEndTime: Long = System.currentTimeMillis()
                    // Truncated to whole seconds: 2,999 ms reports 2.
                    val secondsTaken: Long = (adLoadEndTime - adLoadStartTime) / 1000

                    loadListener?.get()?.onAdFailedToLoad(loadAdError.message, secondsTaken)
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTime = Date().time
                    loading = false

                    val adLoadEndTime: Long = System.currentTimeMillis()
                    val secondsTaken: Long = (adLoadEndTime - adLoadStartTime) / 1000

                    loadListener?.get()?.onAdLoaded(secondsTaken)
                }
            })

            return this
        }

        fun show(activity: Activity) {
            if (!isAvailable()) {
                fullScreenListener?.get()?.onAdFailedToShowFullScreenContent("ad is unavailable")
                return
            }

            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    fullScreenListener?.get()?.onAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    fullScreenListener?.get()?.onAdDismissedFullScreenContent()
                    // Clearing the ad lets the next load call request a new one.
                    appOpenAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    fullScreenListener?.get()?.onAdFailedToShowFullScreenContent(adError.message)
                    appOpenAd = null
                }

                override fun onAdImpression() {
                    fullScreenListener?.get()?.onAdImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    fullScreenListener?.get()?.onAdShowedFullScreenContent()
                }
            }

            appOpenAd?.show(activity)
        }

        /**
         * Shows at once when no timeout is set or no load is running; otherwise polls in 500 ms
         * steps until loading ends or the wait reaches the timeout, then shows on the main thread
         * whether or not an ad arrived. With a timeout of 1,200 ms the loop runs three times,
         * waiting up to 1,500 ms.
         */
        fun showAfterWait(activity: Activity) {
            if (timeoutMillis == 0L || !loading) {
                show(activity)
                return
            }

            val coroutineScope = CoroutineScope(Dispatchers.Default)

            coroutineScope.launch {
                var timeWaited: Long = 0

                while (loading && timeWaited < timeoutMillis) {
                    delay(500L)
                    timeWaited += 500L
                }

                withContext(Dispatchers.Main) {
                    show(activity)
                }
            }
        }


        /**
         * time is in hours; an ad loaded 3 hours ago with time 4 gives 10,800,000 < 14,400,000, so
         * true.
         */
        fun wasLoadedWithin(time: Long): Boolean {
            val dateDifference: Long = Date().time - loadTime
            val numMillisecondsPerHour: Long = 3600000
            return dateDifference < (numMillisecondsPerHour * time)
        }
    }

    class BuilderFactory {
        fun newBuilder(context: Context): Builder {
            return AppOpenAdLoader().Builder(context)
        }
    }

}
