package com.dalnonia.googleadmob.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Native ads shown inside list rows: each show() requests one ad and, when it arrives, puts it in
 * the given container through the given layout (a NativeAdView). release() destroys them all.
 */
class NativeAds {
    interface AdLoadListener {
        fun onAdLoaded(seconds: Long)
    }

    inner class Builder(private val context: Context) {
        private var adsId: String? = null
        private val loadedAds = mutableListOf<NativeAd>()

        fun setAdsId(adsId: String): Builder {
            this.adsId = adsId
            return this
        }

        fun show(layoutId: Int, container: ViewGroup, listener: AdLoadListener?) {
            val startTime = System.currentTimeMillis()
            AdLoader.Builder(context, adsId!!).forNativeAd { ad ->
                loadedAds.add(ad)
                val adView = LayoutInflater.from(context).inflate(layoutId, container, false) as NativeAdView
                adView.setNativeAd(ad)
                container.removeAllViews()
                container.addView(adView)
                listener?.onAdLoaded((System.currentTimeMillis() - startTime) / 1000)
            }.build().loadAd(AdRequest.Builder().build())
        }

        fun release() {
            loadedAds.forEach { it.destroy() }
            loadedAds.clear()
        }
    }

    companion object {
        fun newBuilder(context: Context): Builder = NativeAds().Builder(context)
    }
}
