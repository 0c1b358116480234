/*
 * A RecyclerView adapter that shows one video preview per page, locked behind a buy overlay that
 * the player opens through its buy-now callback. Depending on the rewarded-ads experiment, the
 * overlay offers either a play-now button or a six-second countdown, and both end in
 * onFreeAdComplete. One countdown timer is shared by all holders and reads currentHolder on each
 * tick, so callers cancel and restart it rather than run one per item. useFreePlay and
 * unlockPreview hide the overlay on the current holder and rebind its neighbours, and
 * onViewRecycled and releaseAllPlayers release the players.
 */
package com.dalnonia.recovery.video.adapter

import android.content.Context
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
import com.dalnonia.recovery.common.abtest.RewardedAdsExperiment
import com.dalnonia.recovery.common.adapter.BasePreviewAdapter
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.player.VideoPlayer
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.common.utils.ViewExpansion
import com.dalnonia.search.model.VideoFile

class VideoPreviewAdapter(
    private val context: Context,
    private val videoList: List<VideoFile>,
    private val payLauncher: ActivityResultLauncher<Intent>
) : BasePreviewAdapter<VideoPreviewAdapter.ViewHolder>(context, videoList) {

    var pendingPay = false
    /**
     * When true, playPreviewIfVisible starts playback without the player's own countdown.
     */
    var skipCountDown = false

    /**
     * Called when the shared countdown finishes or play-now is tapped with free plays left; while
     * null, both do nothing.
     */
    var onFreeAdComplete: (() -> Unit)? = null

    /**
     * Runs six seconds in one-second ticks, and integer division shows whole seconds, so 4300 ms
     * left displays 4.
     */
    private val freePreviewCountDownTimer = object : CountDownTimer(6000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val holder = currentHolder
            if (holder != null) {
                holder.countDownTv.text = context.getString(R.string.auto_play_ad, millisUntilFinished / 1000)
            }
        }

        override fun onFinish() {
            onFreeAdComplete?.invoke()
        }
    }

    /**
     * Returns when there is no current holder or the buy overlay is not GONE, so a locked preview
     * is never started here.
     */
    private fun playPreviewIfVisible() {
        val holder = currentHolder
        if (null ==holder || holder.buyFl.visibility != View.GONE) {
            return
        }
        if (holder.player.isPrepared) {
            holder.player.start()
            if (!skipCountDown) {
                holder.player.startCountDown()
            }
        } else {
            // If the player is not prepared yet, this asks it to start as soon as it is (counting
            // down as above), instead of calling start on an unprepared player.
            holder.player.setPlayDirectly(!skipCountDown)
        }
    }

    fun launchPurchase(){
        PurchaseActivity.launch(context, 21,
            payLauncher)
    }
    
    /**
     * With getFreePlayCount returning 2, this passes 1 to setFreePlayUsed.
     */
    fun useFreePlay(){
        val freeUsed = TrialUtils.getFreePlayCount(context)
        TrialUtils.setFreePlayUsed(context, 3 - freeUsed)
        currentHolder?.apply {
            buyFl.visibility = View.GONE
            player.hideTimeDown()
            // Rebinds the two items before and the two after the current one but not the current
            // item, so its playback is not rebound; at position 5 that is items 3–4 and 6–7.
            notifyItemRangeChanged(absoluteAdapterPosition - 2, 2)
            notifyItemRangeChanged(absoluteAdapterPosition + 1, 2)
        }
    }

    /**
     * Iterates the inherited holderList, stopping and releasing every tracked player.
     */
    fun releaseAllPlayers() {
        for (holder in holderList) {
            holder.player.apply {
                stopPlayBack()
                release(true)
            }
        }
    }

    /**
     * Starts only while free plays remain, pay is false and the experiment is on.
     */
    fun startCountDownIfEligible() {
        if (TrialUtils.getFreePlayCount(context) > 0 && !pay &&
            RewardedAdsExperiment.getInstance().showRewardedInterstitialAds()) {
            // Cancelling first drops the pending tick, so a repeat call restarts one sequence from
            // six seconds instead of running two.
            freePreviewCountDownTimer.cancel()
            freePreviewCountDownTimer.start()
        }
    }

    /**
     * currentHolder is read when the post fires, 300 ms later, so it acts on whichever holder is
     * current then.
     */
    fun schedulePlayPreview() {
        Handler(Looper.getMainLooper()).postDelayed({
            playPreviewIfVisible()
        }, 300)
    }

    fun pausePreview() {
        // Cancelling keeps onFreeAdComplete from firing while the preview is paused.
        freePreviewCountDownTimer.cancel()
        currentHolder?.player?.pause()
    }

    fun unlockPreview() {
        // Setting pay stops later calls to startCountDownIfEligible from starting the countdown.
        pay = true
        currentHolder?.apply {
            buyFl.visibility = View.GONE
            player.hideTimeDown()
            player.start()
            notifyItemRangeChanged(absoluteAdapterPosition - 2, 2)
            notifyItemRangeChanged(absoluteAdapterPosition + 1, 2)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Ad items only get the isFreeAdShown flag and skip all player and overlay wiring.
        if (videoList[position].isAd) {
            holder.isFreeAdShown = true
            return
        }

        // The overlay starts hidden on every bind and is shown only when the player calls
        // onBuyNow.
        holder.buyFl.visibility = View.GONE
        holder.buyNowTv.setOnClickListener {
            PurchaseActivity.launch(context, 7, payLauncher)
            EventUtils.logEvent(context, "InterstitialAD", "reward_play_click", null)
        }

        holder.player.setVideoFile(videoList[position])
        holder.player.setOnBuyNowListener(object : VideoPlayer.OnBuyNowListener {
            override fun onBuyNow() {
                EventUtils.logNodeEvent(
                    context,
                    "FullPreviewAD",
                    "1.TipsBuy",
                    EventUtils.funcLabel,
                    null
                )
                holder.buyFl.visibility = View.VISIBLE
                // freeCount is read once here, so the click handler below uses the count from when
                // the overlay opened.
                val freeCount = TrialUtils.getFreePlayCount(context)
                holder.freeCountTv.text = context.getString(R.string.video_buy_now_text, freeCount)
                with(ViewExpansion) {
                    holder.playNowTv.setUnShakeClickListener {
                        if (freeCount > 0) {
                            EventUtils.logNodeEvent(
                                context,
                                "FullPreviewAD",
                                "2.ClickFreeAD",
                                EventUtils.funcLabel,
                                null
                            )
                            onFreeAdComplete?.invoke()
                        } else {
                            PurchaseActivity.launch(context, 7, payLauncher)
                        }
                    }
                }
                // With the experiment on, play-now is hidden: remaining free plays start the
                // countdown, and none opens the purchase screen at once. With it off, play-now
                // shows only when free plays remain.
                if (RewardedAdsExperiment.getInstance().showRewardedInterstitialAds()){
                    holder.playNowTv.visibility = View.GONE
                    if (freeCount > 0) {
                        holder.countDownTv.visibility = View.VISIBLE
                        startCountDownIfEligible()
                    } else {
                        holder.countDownTv.visibility = View.GONE
                        PurchaseActivity.launch(context, 7, payLauncher)
                    }
                }else{
                    holder.playNowTv.visibility = if(freeCount>0) View.VISIBLE else View.GONE
                    holder.countDownTv.visibility = View.GONE
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_video_preview, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each attach rewinds to the start and shows the cover. An ad item cancels the shared timer so
     * onFreeAdComplete does not fire on the ad page.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.player.apply {
            seekTo(0)
            showCover()
        }

        if (holder.isFreeAdShown) {
            freePreviewCountDownTimer.cancel()
            return
        }
        startCountDownIfEligible()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Pausing on detach stops an off-screen page from playing on.
        holder.player.pause()
    }

    /**
     * Releases the player before the holder is reused for another item.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.player.apply {
            stopPlayBack()
            release(true)
        }
    }

    /**
     * Holds the views of one page; isFreeAdShown is set only when an ad item is bound.
     */
    class ViewHolder(itemView: View) : BasePreviewHolder(itemView) {
        val player: VideoPlayer = itemView.findViewById(R.id.video_preview_vv)
        val buyFl: FrameLayout = itemView.findViewById(R.id.video_preview_buy_fl)
        val buyNowTv: TextView = itemView.findViewById(R.id.tv_buy_now)
        val playNowTv: TextView = itemView.findViewById(R.id.tv_play_now)
        val freeCountTv: TextView = itemView.findViewById(R.id.tv_free_count)
        val countDownTv: TextView = itemView.findViewById(R.id.countdown_tv)
        var isFreeAdShown = false
    }
}
