package com.dalnonia.recovery.common.player

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.SubscribeUtils
import com.dalnonia.search.model.AudioFile

/**
 * Audio preview view: a VoicePlayer that plays the file, and for unpaid users a countdown from
 * FREE_PREVIEW_MS that starts with playback; at zero playback pauses and the buy-now listener is
 * told, unless hideTimeDown has lifted the limit.
 */
class AudioPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnErrorListener {
        fun onError()
    }

    interface OnBuyNowListener {
        fun onBuyNow()
    }

    private val voicePlayer: VoicePlayer
    private val timeDown: TextView
    private var buyNowListener: OnBuyNowListener? = null
    private var countDownTimer: CountDownTimer? = null
    private var timeDownHidden = false
    private var leftMillis = FREE_PREVIEW_MS

    init {
        View.inflate(context, R.layout.view_audio_player, this)
        voicePlayer = findViewById(R.id.audio_player_voice)
        timeDown = findViewById(R.id.audio_player_time_down)
        voicePlayer.setOnPlayListener {
            if (!timeDownHidden && !SubscribeUtils.isOldPay()) runCountDown()
        }
    }

    fun load(file: AudioFile, autoPlay: Boolean) {
        val path = file.fileName ?: return
        leftMillis = FREE_PREVIEW_MS
        voicePlayer.load(path, file.duration / 1000)
        if (autoPlay) start()
    }

    fun start() {
        voicePlayer.start()
    }

    fun pause() {
        voicePlayer.pause()
        stopCountDown()
    }

    fun release() {
        stopCountDown()
        voicePlayer.release()
    }

    /** Lifts the preview limit for good (paid, or a free play used). */
    fun hideTimeDown() {
        timeDownHidden = true
        stopCountDown()
        timeDown.visibility = View.GONE
    }

    fun setOnErrorListener(listener: OnErrorListener) {
        voicePlayer.setOnErrorListener { listener.onError() }
    }

    fun setOnBuyNowListener(listener: OnBuyNowListener?) {
        buyNowListener = listener
    }

    private fun runCountDown() {
        stopCountDown()
        timeDown.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(leftMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                leftMillis = millisUntilFinished
                timeDown.text = context.getString(R.string.free_preview_time, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                leftMillis = 0
                pause()
                buyNowListener?.onBuyNow()
            }
        }.start()
    }

    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {
        const val FREE_PREVIEW_MS = 10_000L
    }
}
