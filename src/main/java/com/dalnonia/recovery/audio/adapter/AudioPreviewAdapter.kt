/*
 * Backs a preview list of audio files in which each non-ad item loads into an AudioPlayer and ad
 * items are only marked playable. When the player reports a buy-now event, the attached holder
 * shows a buy overlay. What that overlay offers depends on the remaining free plays and on the
 * rewarded-ads experiment: a manual play-now button, a 6-second countdown that ends in
 * onAdFinished, or the purchase screen. The host drives playback through pausePlayback,
 * postResume, showPlayer, consumeFreePlay and releaseAll, all of which act on currentHolder or
 * holderList.
 */
package com.dalnonia.recovery.audio.adapter

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.Action
import com.dalnonia.recovery.common.abtest.RewardedAdsExperiment
import com.dalnonia.recovery.common.adapter.BasePreviewAdapter
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.player.AudioPlayer
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.common.utils.ViewExpansion
import com.dalnonia.search.model.AudioFile

class AudioPreviewAdapter(
    private val context: Activity,
    private val audioList: List<AudioFile>,
    private val payLauncher: ActivityResultLauncher<Intent>
) : BasePreviewAdapter<AudioPreviewAdapter.ViewHolder>(context, audioList) {
    var playEnabled: Boolean = false
    var autoPlay: Boolean = false
    /**
     * A single timer is shared by all holders and only updates currentHolder's countdown text. A
     * tick at 5999 ms shows 5 through integer division.
     */
    private val countDownTimer = object : CountDownTimer(6000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            (currentHolder)?.countdownText?.text =
                context.getString(R.string.auto_play_ad, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            onAdFinished?.invoke()
        }
    }
    var onAdFinished: Action? = null
    var onPlayError: Action? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val site = LayoutInflater.from(context).inflate(R.layout.item_audio_preview, parent, false)
        return ViewHolder(site!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Ad items skip the player setup. Their playable flag makes onViewAttachedToWindow cancel
        // the countdown.
        if (audioList[position].isAd) {
            holder.playable = true
            return
        }
        // Each bind hides the buy overlay so a recycled holder does not keep it.
        holder.buyFrame.visibility = View.GONE
        holder.buyNowText.setOnClickListener {
            PurchaseActivity.launch(context, 8, payLauncher)
            EventUtils.logEvent(context, "InterstitialAD", "reward_play_click", null)
        }
        if (audioList[position].isAd.not()) {
            holder.player.load(audioList[position], autoPlay)
        }
        holder.player.setOnErrorListener(object : AudioPlayer.OnErrorListener {
            override fun onError() {
                onPlayError?.invoke()
            }

        })
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The listener is set on attach and cleared on detach, so only attached holders react to
        // buy-now.
        holder.player.setOnBuyNowListener(object : AudioPlayer.OnBuyNowListener {
            override fun onBuyNow() {
                EventUtils.logNodeEvent(context, "FullPreviewAD", "1.TipsBuy",EventUtils.funcLabel)
                holder.buyFrame.visibility = View.VISIBLE
                val freeCount = TrialUtils.getFreePlayCount(context)
                holder.freePlayText.text = context.getString(R.string.video_buy_now_text, freeCount)
                with(ViewExpansion) {
                    holder.playNowText.setUnShakeClickListener {
                        // freeCount is captured when buy-now fires, and later clicks use that
                        // value.
                        if (freeCount > 0) {
                            EventUtils.logNodeEvent(context, "FullPreviewAD", "2.ClickFreeAD",EventUtils.funcLabel)
                            onAdFinished?.invoke()
                        } else {
                            PurchaseActivity.launch(context, 8, payLauncher)
                        }
                    }
                }
                // With the experiment on, play-now is hidden: free plays start the countdown, and
                // without free plays the purchase screen opens at once. With it off, play-now is
                // shown only while free plays remain.
                if (RewardedAdsExperiment.getInstance().showRewardedInterstitialAds()) {
                    holder.playNowText.visibility = View.GONE
                    if (freeCount > 0) {
                        holder.countdownText.visibility = View.VISIBLE
                        startCountdownIfNeeded()
                    } else {
                        holder.countdownText.visibility = View.GONE
                        PurchaseActivity.launch(context, 8, payLauncher)
                    }
                } else {
                    holder.playNowText.visibility =
                        if (freeCount > 0) View.VISIBLE else View.GONE
                    holder.countdownText.visibility = View.GONE
                }
            }
        })
        // Holders marked playable stop any countdown, and all other holders try to start it.
        if (holder.playable) {
            countDownTimer.cancel()
        } else {
            startCountdownIfNeeded()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.player.setOnBuyNowListener(null)
        holder.player.pause()
    }

    fun openPurchase() {
        PurchaseActivity.launch(context, 21, payLauncher)
    }

    fun pausePlayback() {
        countDownTimer.cancel()
        currentHolder?.player?.pause()
    }

    fun showPlayer() {
        (currentHolder)?.apply {
            buyFrame.visibility = View.GONE
            player.hideTimeDown()
            player.start()
            // Rebinds the two items before and the two after the current one, leaving it untouched
            // so playback continues. For example, position 5 refreshes items 3, 4, 6 and 7.
            notifyItemRangeChanged(absoluteAdapterPosition - 2, 2)
            notifyItemRangeChanged(absoluteAdapterPosition + 1, 2)
        }
    }

    fun releaseAll() {
        holderList.forEach {
            it.player.release()
        }
    }

    fun consumeFreePlay() {
        TrialUtils.run {
            val oldFreePlay = getFreePlayCount(context)
            // Passes 3 minus the current free count, so a count of 2 passes 1.
            setFreePlayUsed(context, 3 - oldFreePlay)
        }
        (currentHolder)?.let {
            it.buyFrame.visibility = View.GONE
            it.player.hideTimeDown()
            notifyItemRangeChanged(it.absoluteAdapterPosition - 2, 2)
            notifyItemRangeChanged(it.absoluteAdapterPosition + 1, 2)
        }
    }

    fun startCountdownIfNeeded() {
        // No countdown runs without free plays or when pay is set. Cancelling before start makes
        // every call restart from the full 6 seconds.
        if (TrialUtils.getFreePlayCount(context) <= 0 || pay) return
        if (RewardedAdsExperiment.getInstance().showRewardedInterstitialAds()) {
            countDownTimer.cancel()
            countDownTimer.start()
        }
    }

    fun postResume() {
        // Waits 300 ms on the main looper before checking the current holder.
        Handler(Looper.getMainLooper()).postDelayed({
            playIfVisible()
        }, 300)
    }

    private fun playIfVisible() {
        val holder = currentHolder ?: return
        // Playback resumes only when neither the buy overlay nor the ad layout is showing.
        if (holder.buyFrame.visibility == View.GONE &&
            holder.adsLayout.visibility == View.GONE
        ) {
            holder.player.start()
        }
    }

    class ViewHolder(itemView: View) : BasePreviewHolder(itemView) {
        /**
         * Set true when an ad item is bound.
         */
        var playable: Boolean = false
        val player: AudioPlayer = itemView.findViewById(R.id.audio_preview_vv)
        val buyFrame: FrameLayout = itemView.findViewById(R.id.audio_preview_buy_fl)
        val buyNowText: TextView = itemView.findViewById(R.id.tv_audio_buy_now)
        val playNowText: TextView = itemView.findViewById(R.id.tv_audio_play_now)
        val freePlayText: TextView = itemView.findViewById(R.id.tv_free_play)
        val countdownText: TextView = itemView.findViewById(R.id.countdown_tv)
    }
}
