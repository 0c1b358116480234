package com.dalnonia.recovery.common.player

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.dalnonia.recovery.R
import com.dalnonia.search.model.VideoFile

/**
 * Video preview view: a VideoView under its cover picture and a play button. Once startCountDown
 * is called, playing time counts down from FREE_PREVIEW_MS; at zero playback pauses and the
 * buy-now listener is told, unless hideTimeDown has lifted the limit.
 */
class VideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnBuyNowListener {
        fun onBuyNow()
    }

    private val videoView: VideoView
    private val cover: ImageView
    private val playButton: ImageView
    private val timeDown: TextView
    private var buyNowListener: OnBuyNowListener? = null
    private var countDownTimer: CountDownTimer? = null
    private var playDirectly = false
    private var countDownOnStart = false
    private var counting = false
    private var timeDownHidden = false
    private var leftMillis = FREE_PREVIEW_MS

    var isPrepared = false
        private set

    init {
        View.inflate(context, R.layout.view_video_player, this)
        videoView = findViewById(R.id.video_player_view)
        cover = findViewById(R.id.video_player_cover)
        playButton = findViewById(R.id.video_player_play)
        timeDown = findViewById(R.id.video_player_time_down)
        videoView.setOnPreparedListener {
            isPrepared = true
            if (playDirectly) {
                playDirectly = false
                start()
                if (countDownOnStart) startCountDown()
            }
        }
        videoView.setOnCompletionListener {
            stopCountDown()
            showCover()
        }
        // A file the platform cannot play keeps its cover instead of the system error dialog.
        videoView.setOnErrorListener { _, _, _ ->
            stopCountDown()
            showCover()
            true
        }
        playButton.setOnClickListener { start() }
    }

    fun setVideoFile(file: VideoFile) {
        val path = file.fileName ?: return
        val uri = if (path.startsWith("content://")) Uri.parse(path) else Uri.fromFile(java.io.File(path))
        isPrepared = false
        leftMillis = FREE_PREVIEW_MS
        Glide.with(context).load(uri).error(R.mipmap.video_error_icon).into(cover)
        showCover()
        videoView.setVideoURI(uri)
    }

    fun setOnBuyNowListener(listener: OnBuyNowListener?) {
        buyNowListener = listener
    }

    /** Starts playback as soon as the video is prepared, with the free-preview countdown when [countDown]. */
    fun setPlayDirectly(countDown: Boolean) {
        playDirectly = true
        countDownOnStart = countDown
    }

    fun start() {
        cover.visibility = View.GONE
        playButton.visibility = View.GONE
        videoView.start()
        if (counting) runCountDown()
    }

    fun pause() {
        videoView.pause()
        stopCountDown()
        playButton.visibility = View.VISIBLE
    }

    fun seekTo(millis: Int) {
        videoView.seekTo(millis)
    }

    fun showCover() {
        cover.visibility = View.VISIBLE
        playButton.visibility = View.VISIBLE
    }

    /** Limits this play to the time left of the free preview. */
    fun startCountDown() {
        if (timeDownHidden) return
        counting = true
        runCountDown()
    }

    /** Lifts the preview limit for good (paid, or a free play used). */
    fun hideTimeDown() {
        timeDownHidden = true
        counting = false
        stopCountDown()
        timeDown.visibility = View.GONE
    }

    fun stopPlayBack() {
        stopCountDown()
        videoView.stopPlayback()
    }

    fun release(clearTargetState: Boolean) {
        isPrepared = false
        if (clearTargetState) playDirectly = false
    }

    private fun runCountDown() {
        countDownTimer?.cancel()
        timeDown.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(leftMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                leftMillis = millisUntilFinished
                timeDown.text = context.getString(R.string.free_preview_time, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                leftMillis = 0
                counting = false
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
