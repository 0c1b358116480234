package com.dalnonia.recovery.common.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.dalnonia.googleadmob.ads.NativeAds
import unnamed.AdEventListener
import unnamed.AdsSdkHelper
import unnamed.AppContextHolder
import unnamed.RewardedAdCallback
import unnamed.RewardedAdLoader

/**
 * The app's ads, one loader per place: the open ad, the interstitial shown when leaving a scan
 * page, the rewarded ads that unlock a free recovery, an enhancement or a full preview, and the
 * native ads in scan lists and previews.
 */
class AdManager private constructor() {
    private val context: Context get() = AppContextHolder.getInstance().context!!
    private var skipOpenAd = false

    private val openAds by lazy { AdsSdkHelper.INSTANCE.createAppOpenBuilder(context).setAdsId(OPEN_AD) }
    private val functionBackAds by lazy { AdsSdkHelper.INSTANCE.createInterstitialBuilder(context).withAdUnitId(FUNCTION_BACK_AD) }
    private val recoveryRewardedAds by lazy { rewarded(RECOVERY_REWARDED_AD) }
    private val enhanceRewardedAds by lazy { rewarded(ENHANCE_REWARDED_AD) }
    private val freePlayRewardedAds by lazy { rewarded(FREE_PLAY_REWARDED_AD) }
    private val scanNativeAds by lazy { AdsSdkHelper.INSTANCE.createNativeAdsBuilder(context).setAdsId(SCAN_NATIVE_AD) }
    private val previewNativeAds by lazy { AdsSdkHelper.INSTANCE.createNativeAdsBuilder(context).setAdsId(PREVIEW_NATIVE_AD) }

    private fun rewarded(adsId: String) = AdsSdkHelper.INSTANCE.createRewardedBuilder(context).setAdsId(adsId)

    /** The app is about to open a system screen; coming back from it shows no open ad. */
    fun closeOpenAdNextTime() {
        skipOpenAd = true
    }

    /** Shows the open ad, waiting up to [timeoutMillis] for a load to finish; once skipped after closeOpenAdNextTime. */
    fun showOpenAds(activity: Activity, timeoutMillis: Long, listener: AdEventListener?) {
        if (skipOpenAd) {
            skipOpenAd = false
            return
        }
        openAds.setTimeoutMillis(timeoutMillis).setFullScreenListener(listener).load(null).showAfterWait(activity)
    }

    fun loadFunctionBackAds() {
        functionBackAds.load(null)
    }

    fun showFunctionBackAds(activity: Activity) {
        functionBackAds.show(activity)
    }

    fun loadRecoveryRewardedAds() {
        recoveryRewardedAds.load(null)
    }

    fun showRecoveryRewardedAds(activity: Activity, waitMillis: Long, callback: RewardedAdCallback) =
        show(recoveryRewardedAds, activity, waitMillis, callback)

    fun loadEnhanceRewardedAds() {
        enhanceRewardedAds.load(null)
    }

    fun showEnhanceRewardedAds(activity: Activity, waitMillis: Long, callback: RewardedAdCallback) =
        show(enhanceRewardedAds, activity, waitMillis, callback)

    fun loadFreePlayRewardedAds() {
        freePlayRewardedAds.load(null)
    }

    fun showFreePlayRewardedAds(activity: Activity, waitMillis: Long, callback: RewardedAdCallback) =
        show(freePlayRewardedAds, activity, waitMillis, callback)

    /** Waits up to [waitMillis] for a load in flight; without an ad the callback hears "ad unloaded". */
    private fun show(ads: RewardedAdLoader.Builder, activity: Activity, waitMillis: Long, callback: RewardedAdCallback) {
        ads.setRewardListener(callback).setWaitLimitMillis(waitMillis).showAfterWait(activity)
    }

    fun showScanNativeAds(layoutId: Int, container: ViewGroup, listener: NativeAds.AdLoadListener?) {
        scanNativeAds.show(layoutId, container, listener)
    }

    fun releaseScanNativeAds() {
        scanNativeAds.release()
    }

    fun showPreviewNativeAds(layoutId: Int, container: ViewGroup, listener: NativeAds.AdLoadListener?) {
        previewNativeAds.show(layoutId, container, listener)
    }

    fun releasePreviewNativeAds() {
        previewNativeAds.release()
    }

    companion object {
        private const val OPEN_AD = "open"
        private const val FUNCTION_BACK_AD = "function_back"
        private const val RECOVERY_REWARDED_AD = "recovery_rewarded"
        private const val ENHANCE_REWARDED_AD = "enhance_rewarded"
        private const val FREE_PLAY_REWARDED_AD = "free_play_rewarded"
        private const val SCAN_NATIVE_AD = "scan_native"
        private const val PREVIEW_NATIVE_AD = "preview_native"

        private val manager = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = manager
    }
}
