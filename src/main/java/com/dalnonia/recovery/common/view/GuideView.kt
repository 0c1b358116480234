package com.dalnonia.recovery.common.view

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalnonia.recovery.R

/**
 * A first-use guide laid over a fragment's screen: the screen dimmed except for the highlighted
 * views, with hint layouts placed where their callbacks say.
 */
class GuideView(private val activity: Activity) : FrameLayout(activity) {
    enum class LightShape { Circle, Rect }

    interface OnViewPosSetCallback {
        /** Calls setPos with the place of view (or of its child chosen in addView). */
        fun position(view: View, setPos: (x: Float, y: Float) -> Unit)
    }

    private class HighLight(val viewId: Int, val shape: LightShape, val padding: Int)

    private val highLights = ArrayList<HighLight>()
    private var roundRect = false
    private var container: ViewGroup? = null
    private var cancelListener: (() -> Unit)? = null
    private val mask = Paint().apply { color = ContextCompat.getColor(activity, R.color.guide_mask) }
    private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        isClickable = true
    }

    /** Lays the guide over the fragment's view with that id (or over the fragment's whole view). */
    fun initViewFragment(fragment: Fragment, containerId: Int): GuideView {
        val root = fragment.requireView()
        container = (root.findViewById<View>(containerId) as? ViewGroup) ?: root as ViewGroup
        container!!.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return this
    }

    fun setLightRoundRect(round: Boolean): GuideView = apply { roundRect = round }

    fun addHighLight(viewId: Int, shape: LightShape, padding: Int = 0): GuideView = apply {
        highLights.add(HighLight(viewId, shape, padding))
        invalidate()
    }

    /**
     * Adds a hint layout; the callback places it (or its child childId). inView: the callback
     * gives coordinates in this view; otherwise screen coordinates.
     */
    fun addView(layoutRes: Int, inView: Boolean, childId: Int?, callback: OnViewPosSetCallback): GuideView {
        val view = inflate(context, layoutRes, null)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val target = childId?.let { view.findViewById<View>(it) } ?: view
        callback.position(target) { x, y ->
            val origin = IntArray(2)
            if (!inView) getLocationOnScreen(origin)
            target.x = x - origin[0]
            target.y = y - origin[1]
        }
        return this
    }

    fun setCancelListener(listener: () -> Unit): GuideView = apply { cancelListener = listener }

    /** Closes the guide and tells the cancel listener. */
    fun cancel() {
        removeViewFragment()
        cancelListener?.invoke()
    }

    fun removeViewFragment() {
        container?.removeView(this)
        container = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mask)
        val origin = IntArray(2)
        getLocationInWindow(origin)
        for (light in highLights) {
            val view = activity.findViewById<View>(light.viewId) ?: continue
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val rect = RectF(
                (location[0] - origin[0] - light.padding).toFloat(),
                (location[1] - origin[1] - light.padding).toFloat(),
                (location[0] - origin[0] + view.width + light.padding).toFloat(),
                (location[1] - origin[1] + view.height + light.padding).toFloat()
            )
            when (light.shape) {
                LightShape.Circle -> canvas.drawCircle(rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2, clear)
                LightShape.Rect -> {
                    val radius = if (roundRect) rect.height() / 4 else 0f
                    canvas.drawRoundRect(rect, radius, radius, clear)
                }
            }
        }
        canvas.restoreToCount(layer)
        super.dispatchDraw(canvas)
    }
}
