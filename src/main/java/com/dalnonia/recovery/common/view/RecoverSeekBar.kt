package com.dalnonia.recovery.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalnonia.recovery.R

/** The recovery progress bar of the scan panel: current of total, as a filled track. */
class RecoverSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var total = 100f
    private var current = 0f
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.seek_track) }
    private val progress = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.green_normal) }

    fun setProgress(total: Float, current: Float) {
        this.total = total
        this.current = current
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, track)
        if (total > 0 && current > 0) {
            val end = width * (current / total).coerceAtMost(1f)
            canvas.drawRoundRect(0f, 0f, end, height.toFloat(), radius, radius, progress)
        }
    }
}
