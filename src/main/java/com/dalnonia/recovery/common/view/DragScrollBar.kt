/*
 * A vertical drag handle laid over a RecyclerView: list scrolling moves the handle in proportion
 * to the scroll offset, and dragging the handle scrolls the list. setRecycleView must be called
 * before anything else works, because it hides the bar and installs the scroll listener, the touch
 * listener and, on low refresh rate, the down listener. The bar appears while the list moves and
 * hides 1.5 s after scrolling goes idle or the finger lifts. On low refresh rate it pauses Glide
 * loading while flinging, then resumes and rebinds the adapter once motion stops.
 */
package com.dalnonia.recovery.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.dalnonia.recovery.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class DragScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var recycle: RecyclerView? = null
    /**
     * Measured height of this view; it bounds the handle's travel and is compared with the list's
     * scroll range to decide whether to show the bar.
     */
    var mHeight = 0
    /**
     * Raw screen Y of the last handled touch event; each move uses the difference from it.
     */
    private var barTouchedLastY = 0f
    private val scrollBar: View = inflate(context, R.layout.view_drag_scrollbar, this).findViewById(R.id.view_scroll_bar)
    var dragListener: OnDragListener? = null
    /**
     * Pending hide timer; it is kept so that a newer hide request can cancel an older one.
     */
    private var job: Job? = null
    private var isHighRefreshRate = false
    var requestManager: RequestManager? = null
    private var lastMoveTime = 0L

    /**
     * Once set by goneNow, nothing in this class clears it: scroll state changes are ignored and
     * onScrolled stops showing the bar again.
     */
    private var isGone:Boolean = false

    fun goneNow() {
        isGone = true
        visibility = GONE
    }

    /**
     * Maps the list offset onto the handle's track. Example: range 3000, extent 1000, offset 1000,
     * handle 100 gives 2000 scrollable and 900 of track, so y = 900 / 2000 * 1000 = 450.
     */
    private fun changeBarPosition() {
        val recycleContentHeight = recycle!!.computeVerticalScrollRange() // 内容高度
        val recycleWindowHeight = recycle!!.computeVerticalScrollExtent()  // recyclerView的渲染窗口高度
        val recycleScrollUpDistance = recycle!!.computeVerticalScrollOffset() // 上滑距离
        val recycleContentEdgeHeight = recycleContentHeight - recycleWindowHeight // 内容的可滚动高度
        val barLayoutHeight = recycleWindowHeight - scrollBar.height // 滚动条的可滚动高度
        // Content that fits the window cannot scroll, so the handle is left where it is and no
        // division by zero happens.
        if (recycleContentEdgeHeight == 0) {
            return
        }
        val lastPosition = barLayoutHeight * 1.0f / recycleContentEdgeHeight * recycleScrollUpDistance
        scrollBar.y = lastPosition
    }

    /**
     * Turns a handle movement into a list movement, the inverse of changeBarPosition.
     */
    private fun moveListView(dy: Float) {
        val recycleContentHeight = recycle!!.computeVerticalScrollRange() // 内容高度
        val recycleWindowHeight = recycle!!.computeVerticalScrollExtent()  // recyclerView的渲染窗口高度
        val recycleContentEdgeHeight = recycleContentHeight - recycleWindowHeight // 内容的可滚动高度
        val barLayoutHeight = recycleWindowHeight - scrollBar.height // 滚动条的可滚动高度
        val adapter = recycle!!.adapter

        // Below 5000 items the list scrolls by pixels: with 2000 scrollable, 900 of track and dy
        // 9, it scrolls 20 px.
        if (adapter!!.itemCount < 5000) {
            val rate = recycleContentEdgeHeight * 1.0f / barLayoutHeight
            val distance = rate * dy
            recycle!!.scrollBy(0, distance.toInt())
        } else {
            // For 5000 or more items it jumps to a position instead: first the content offset that
            // matches the handle's y, then an item index from the average height of the visible
            // items.
            val rate = (scrollBar.y * recycleContentEdgeHeight / barLayoutHeight)
            val layoutManager = recycle!!.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                val orientationHelper =
                    OrientationHelper.createVerticalHelper(layoutManager)
                val first = layoutManager.findFirstVisibleItemPosition() // 第1个
                val last = layoutManager.findLastVisibleItemPosition() // 最后一个
                val firstView = layoutManager.findViewByPosition(first)

                //1.获取可视区域第一个和最后一个
                val lastView = layoutManager.findViewByPosition(last)
                val top = orientationHelper.getDecoratedEnd(lastView)
                val start = orientationHelper.getDecoratedStart(firstView)
                val distance = top - start

                //2.计算总共有多少项、一页占用的距离
                var count = abs(first - last) + 1
                // Example: y 450 gives rate 1000; 10 visible items spanning 1000 px give 10 per
                // 1000 px. Dragging down targets 10 * 2000 / 1000 - 1 = 19, which is the item at
                // the window's bottom edge; dragging up targets 10.
                count = if (dy > 0) {
                    (count * (rate + recycleWindowHeight) / distance).toInt() - 1
                } else {
                    (count * rate / distance).toInt()
                }
                recycle!!.scrollToPosition(count)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mHeight = measuredHeight
    }

    fun setHeightRefreshRate(isHighRefreshRate: Boolean) {
        this.isHighRefreshRate = isHighRefreshRate
    }

    fun setGlide(rm: RequestManager) {
        requestManager = rm
    }

    fun setOnDragListener(listener: OnDragListener) {
        dragListener = listener
    }

    /**
     * Cancels any earlier timer, so only the last request hides the bar. It runs on the main
     * dispatcher because it changes visibility.
     */
    private fun goneDelay() {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.Main) {
            delay(1500)
            visibility = View.GONE
        }
    }

    fun setRecycleView(recycleView: RecyclerView) {
        this.visibility = GONE
        recycle = recycleView
        recycle!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (isGone) {
                    return
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Refreshing the adapter after resuming rebinds the rows whose images were
                        // not loaded during the fling.
                        if (!isHighRefreshRate && requestManager != null && requestManager!!.isPaused) {
                            requestManager!!.resumeRequests()
                            recycle!!.adapter?.notifyDataSetChanged()
                        }
                        goneDelay()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        if (!isHighRefreshRate) {
                            requestManager?.pauseRequests()
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        val count = recycle!!.computeVerticalScrollRange()
                        // The bar appears only when the content is taller than this view, so short
                        // lists never show it.
                        if (mHeight < count) {
                            visibility = VISIBLE
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Brings the bar back for any scroll, including scrolls not started by a finger,
                // unless goneNow was called.
                if (!isGone && this@DragScrollBar.visibility == GONE) {
                    this@DragScrollBar.visibility = VISIBLE
                }
                changeBarPosition()
            }
        })

        // The check reads isHighRefreshRate only here, so setHeightRefreshRate must come before
        // this call to take effect.
        if (!isHighRefreshRate && recycle is EventRecyclerView) {
            // 手指按下
            (recycle as EventRecyclerView).setOnDownListener(object : EventRecyclerView.EventListener {
                override fun actionDown() {
                    // A touch during a fling stops it, so paused loading is resumed at once
                    // instead of waiting for the idle state.
                    if (requestManager != null && requestManager!!.isPaused && recycle!!.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        requestManager!!.resumeRequests()
                        recycle!!.adapter?.notifyDataSetChanged()
                    }
                }
            })
        }

        // 滚动条拖动
        scrollBar.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    barTouchedLastY = event.rawY
                    requestManager?.pauseRequests()
                    dragListener?.onDragStart()
                }
                MotionEvent.ACTION_MOVE -> {
                    val now = System.currentTimeMillis()
                    // Move events closer than 16 ms are dropped without updating barTouchedLastY,
                    // so the next handled event's dy also contains the skipped movement.
                    if (now - lastMoveTime < 16) return@setOnTouchListener true
                    lastMoveTime = now

                    if (visibility == GONE) {
                        visibility = VISIBLE
                    }
                    if (requestManager != null && !requestManager!!.isPaused) {
                        requestManager!!.pauseRequests()
                    }
                    val dy = event.rawY - barTouchedLastY
                    barTouchedLastY = event.rawY
                    // Keeps the handle within 0 to mHeight minus its own height.
                    if (scrollBar.y + dy + scrollBar.measuredHeight >= mHeight) {
                        scrollBar.y = (mHeight - scrollBar.measuredHeight).toFloat()
                    } else if (scrollBar.y + dy <= 0) {
                        scrollBar.y = 0f
                    } else {
                        scrollBar.y += dy
                    }
                    moveListView(dy)

                    dragListener?.onDragging()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    goneDelay()
                    if (requestManager != null && requestManager!!.isPaused) {
                        requestManager!!.resumeRequests()
                        recycle!!.adapter?.notifyDataSetChanged()
                    }

                    dragListener?.onDragEnd()
                }
            }
            // The event is always consumed, so a drag on the handle never reaches views below it.
            v.performClick()
            true
        }
    }

    /**
     * Callbacks for the handle drag: start on press, dragging on each handled move, end on lift or
     * cancel.
     */
    interface OnDragListener {
        fun onDragStart()

        fun onDragging()

        fun onDragEnd()
    }
}
