/*
 * Runs a countdown on the main thread, passing the remaining milliseconds from one Handler message
 * to the next. Each message finishes at zero or below, or else ticks, subtracts the interval and
 * reposts itself one interval later; pausing keeps messages cycling without ticking or
 * subtracting.
 */
package com.dalnonia.recovery.common.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

abstract class CountDownTool(private val millisInFuture: Long, private val countDownInterval: Long) : ICountDown {

    private var isPause = false
    private var isRunning = false

    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var millisUntilFinished = msg.obj as Long
            when {
                millisUntilFinished <= 0 -> {
                    //倒计时结束
                    isRunning = false
                    onFinish()
                }
                else -> {
                    if (!isPause) {
                        onTick(millisUntilFinished)
                        // With 1000 and 400, ticks show 1000, 600 and 200; then -200 triggers
                        // onFinish 1200 ms after start.
                        millisUntilFinished -= countDownInterval
                    }
                    val msg1 = obtainMessage()
                    msg1.obj = millisUntilFinished
                    sendMessageDelayed(msg1, countDownInterval)
                }
            }
        }
    }

    override fun pause() {
        isPause = true
    }

    override fun resume() {
        isPause = false
    }

    override fun start() {
        isPause = false
        // A second start while running only clears the pause.
        if (!isRunning) {
            isRunning = true
            mHandler.removeCallbacksAndMessages(null)
            var msg = mHandler.obtainMessage()
            msg.obj = millisInFuture
            mHandler.sendMessage(msg)
        }
    }

    override fun stop() {
        isRunning = false
        // Removing queued messages ends the loop without calling onFinish.
        mHandler.removeCallbacksAndMessages(null)
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()
}
