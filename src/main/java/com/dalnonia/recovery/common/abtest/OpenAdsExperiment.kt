/*
 * Holds the open-ad experiment's key and variant and turns the variant into a show or hide
 * decision. saveOpenAdTime writes the "open_ad_time" entry in the "sp_ad" preferences, and
 * showOpenAds reads it back only for the "testa" variant.
 */
package com.dalnonia.recovery.common.abtest

import android.content.Context

import com.dalnonia.recovery.common.utils.LogWriter

import unnamed.ServerClock

class OpenAdsExperiment: BaseExperiment() {

    private var key: String = "show_open"

    private var value: String = "base"

    override fun getUserKey() = key

    override fun setUserKey(userKey: String) {
        key = userKey
    }

    override fun getUserValue() = value

    override fun setUserValue(userValue: String) {
        value = userValue
    }

    fun saveOpenAdTime(context: Context) {
        val sp = context.getSharedPreferences("sp_ad", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putLong("open_ad_time", System.currentTimeMillis())
        edit.apply()
    }

    fun showOpenAds(context: Context): Boolean {
        LogWriter.append("OpenAdsExperiment:" + userValue)
        // With no saved time, the default 0 is compared, so "testa" shows the ad whenever
        // ServerClock.currentTime is positive. Unrecognised values fall back to showing the ad, as
        // "base" does.
        return when(userValue) {
            "base" -> {
                return true
            }
            "testa" -> {
                val sp = context.getSharedPreferences("sp_ad", Context.MODE_PRIVATE)
                return sp.getLong("open_ad_time", 0) < ServerClock.currentTime
            }
            "testb" -> {
                return false
            }
            else -> {
                return true
            }
        }
    }

    companion object {
        /**
         * The instance is created on first access, and Kotlin's default lazy mode synchronizes
         * that creation.
         */
        val instance: OpenAdsExperiment by lazy { OpenAdsExperiment() }
    }
}
