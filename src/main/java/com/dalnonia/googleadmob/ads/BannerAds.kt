package com.dalnonia.googleadmob.ads

import android.content.Context

/** Banner ads: the app builds no banner, so the builder holds only its context. */
class BannerAds {
    inner class Builder(val context: Context)

    companion object {
        fun newBuilder(context: Context): Builder = BannerAds().Builder(context)
    }
}
