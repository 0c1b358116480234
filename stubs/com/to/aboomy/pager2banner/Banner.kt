// Stand-in for the Pager2Banner library (com.to.aboomy.pager2banner; not served): a small banner
// over ViewPager2 with a page indicator and optional auto-turning, only the members the app calls.
package com.to.aboomy.pager2banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

interface Indicator {
    fun getView(): View
    fun initIndicatorCount(pagerCount: Int)
    fun onPageSelected(position: Int)
}

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val viewPager = ViewPager2(context)
    private var indicator: Indicator? = null
    private var autoTurningTime = 0L
    private val autoTurning = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.itemCount ?: 0
            if (count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
            postDelayed(this, autoTurningTime)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }
        })
    }

    fun setIndicator(indicator: Indicator, attachToRoot: Boolean): Banner {
        this.indicator = indicator
        if (attachToRoot) {
            addView(indicator.getView(), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(CENTER_HORIZONTAL)
            })
        }
        return this
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>): Banner {
        viewPager.adapter = adapter
        indicator?.initIndicatorCount(adapter.itemCount)
        return this
    }

    /** Turns to the next page every [time] ms while the banner is attached; 0 stops turning. */
    fun setAutoTurningTime(time: Long): Banner {
        autoTurningTime = time
        restartTurning()
        return this
    }

    private fun restartTurning() {
        removeCallbacks(autoTurning)
        if (autoTurningTime > 0 && isAttachedToWindow) postDelayed(autoTurning, autoTurningTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartTurning()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoTurning)
        super.onDetachedFromWindow()
    }
}

/** Dots for the pages; the selected one is drawn in its own colour and radius (style 1: a bar). */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), Indicator {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    private var pagerCount = 0
    private var selected = 0
    private var color = 0x88888888.toInt()
    private var selectedColor = 0xFFFFFFFF.toInt()
    private var radius = 3 * density
    private var selectedRadius = 4 * density
    private var spacing = 5 * density
    private var style = 0

    fun setIndicatorColor(color: Int) = apply { this.color = color; invalidate() }
    fun setIndicatorSelectorColor(color: Int) = apply { selectedColor = color; invalidate() }
    fun setIndicatorRadius(dp: Float) = apply { radius = dp * density; requestLayout() }
    fun setIndicatorSelectedRadius(dp: Float) = apply { selectedRadius = dp * density; requestLayout() }
    fun setIndicatorSpacing(dp: Float) = apply { spacing = dp * density; requestLayout() }
    fun setIndicatorStyle(style: Int) = apply { this.style = style; invalidate() }

    override fun getView(): View = this

    override fun initIndicatorCount(pagerCount: Int) {
        this.pagerCount = pagerCount
        selected = 0
        requestLayout()
    }

    override fun onPageSelected(position: Int) {
        selected = position
        invalidate()
    }

    private fun selectedWidth() = if (style == 1) selectedRadius * 4 else selectedRadius * 2

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pagerCount == 0) 0f else (pagerCount - 1) * (radius * 2 + spacing) + selectedWidth()
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((maxOf(radius, selectedRadius) * 2).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        var left = paddingLeft.toFloat()
        for (i in 0 until pagerCount) {
            if (i == selected) {
                paint.color = selectedColor
                val rect = RectF(left, centerY - selectedRadius, left + selectedWidth(), centerY + selectedRadius)
                canvas.drawRoundRect(rect, selectedRadius, selectedRadius, paint)
                left += selectedWidth() + spacing
            } else {
                paint.color = color
                canvas.drawCircle(left + radius, centerY, radius, paint)
                left += radius * 2 + spacing
            }
        }
    }
}
