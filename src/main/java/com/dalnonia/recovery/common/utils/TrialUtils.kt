package com.dalnonia.recovery.common.utils

import android.content.Context
import android.content.SharedPreferences
import unnamed.AppContextHolder
import unnamed.FreeChanceHelper
import unnamed.ServerClock

/**
 * What a user without a purchase may use for free: the free recoveries (one quota with the older
 * screens' FreeChanceHelper), three full previews of audio or video, photo enhancement on the day
 * a rewarded ad was watched, and ad-free trial days of the messages tab from its first use.
 */
object TrialUtils {
    private const val FREE_PLAYS = 3
    private const val SOCIAL_TRIAL_DAYS = 3
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    private fun prefs(context: Context = AppContextHolder.getInstance().context!!): SharedPreferences =
        context.getSharedPreferences("sp_trial", Context.MODE_PRIVATE)

    /** When the messages tab or the deleted-files monitor was first used; 0 before that. */
    val socialTime: Long
        get() = prefs().getLong("social_time", 0)

    /** Only the first use is kept, so the trial days count from then. */
    fun saveSocialTime() {
        if (socialTime == 0L) prefs().edit().putLong("social_time", ServerClock.currentTime).apply()
    }

    fun isSocialTrialByLocal(): Boolean =
        socialTime != 0L && ServerClock.currentTime - socialTime < SOCIAL_TRIAL_DAYS * DAY_MILLIS

    fun saveEnhanceTime() {
        prefs().edit().putLong("enhance_time", ServerClock.currentTime).apply()
    }

    fun isEnhanceTime(): Boolean = prefs().getLong("enhance_time", 0) >= ServerClock.getTodayStartTime()

    fun getFreePlayCount(context: Context): Int = maxOf(0, FREE_PLAYS - prefs(context).getInt("free_play_used", 0))

    /** Uses one more free play; the callers pass the number used before it. */
    fun setFreePlayUsed(context: Context, usedBefore: Int) {
        prefs(context).edit().putInt("free_play_used", usedBefore + 1).apply()
    }

    fun getSurplusCount(context: Context): Int = FreeChanceHelper.getFreeChances(context)

    /** Stores the used count again within the quota, so no stale count outlives a return from settings. */
    fun updateSurplusCount(context: Context) {
        FreeChanceHelper.saveFreeCount(context, FreeChanceHelper.FREE_RECOVERIES - getSurplusCount(context))
    }
}
