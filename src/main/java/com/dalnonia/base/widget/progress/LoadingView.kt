/*
 * Draws an animated loading spinner of eight rounded stroke spokes around the view's centre. An
 * infinite ValueAnimator steps an integer frame from 0 to 7 every 700 ms, and each update stores
 * the frame and invalidates. onDraw then gives each spoke an alpha from the frame and the spoke
 * index, so the bright spoke appears to rotate. onMeasure must run before drawing because it sets
 * radius and lineLength. Callers begin with startAnimation, and releaseAnimator cancels the
 * animator and detaches its update listener.
 */
package com.dalnonia.base.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.dalnonia.base.R
import kotlin.math.cos
import kotlin.math.sin

class LoadingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * Current animation step from 0 to 7. It is written by updateFrame and read by onDraw.
     */
    private var frame = 0
    private lateinit var paint: Paint
    private var radius = 0
    private var lineLength = 0
    private var animator: ValueAnimator? = null

    init {
        paint = Paint().apply {
            color = context.resources.getColor(R.color.white)
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.resources.getDimension(R.dimen.line_width)
        }
        createAnimator()
    }

    fun createAnimator() {
        // With the linear interpolator, the value moves through 0..7 in about 100 ms per step
        // across the 700 ms cycle.
        animator = ValueAnimator.ofInt(0, 7).apply {
            duration = 700
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateFrame(it) }
        }
    }

    private fun updateFrame(animator: ValueAnimator) {
        this.frame = animator.animatedValue as Int
        invalidate()
    }

    fun startAnimation() {
        animator?.start()
    }

    fun releaseAnimator() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 8 px inset keeps the round caps inside the view, and the centre is radius + 8, which
        // is half the width. The width alone sets the centre on both axes, so a square view is
        // assumed; for example, width 96 gives radius 40 and centre 48.
        radius = measuredWidth / 2 - 8
        // Integer division runs first, so radius 40 gives 13 * 2 = 26, and each spoke spans 26 to
        // 40 px from the centre.
        lineLength = radius / 3 * 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Eight spokes at 45° steps; the alpha of each shifts with the current frame.
        for (i in 0..7) {
            // frame + i ranges 0..14, so the product reaches at most 434, and % 255 wraps it. For
            // example, frame 1 with spoke 7 gives 248, while frame 2 with spoke 7 gives 279 % 255
            // = 24.
            paint.alpha = ((frame + i) * 31) % 255
            // Each step is 45 degrees. The y terms below subtract because canvas y grows downward,
            // so rising i moves counterclockwise on screen.
            val radians = i * 0.25 * Math.PI
            canvas.drawLine(
                (radius + 8 + lineLength * cos(radians)).toFloat(),
                (radius + 8 - lineLength * sin(radians)).toFloat(),
                (radius + 8 + radius * cos(radians)).toFloat(),
                (radius + 8 - radius * sin(radians)).toFloat(),
                paint
            )
        }
    }

}
