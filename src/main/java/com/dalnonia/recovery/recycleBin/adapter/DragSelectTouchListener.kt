package com.dalnonia.recovery.recycleBin.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Range selection by dragging: a long press on an item starts it, moving the finger reports each
 * new item position under it, and lifting the finger ends it. Other touches pass on to the list.
 */
class DragSelectTouchListener(
    private val recyclerView: RecyclerView,
    private val listener: OnDragSelectListener
) : RecyclerView.OnItemTouchListener {

    interface OnDragSelectListener {
        fun onSelectStart(position: Int)
        fun onSelectChange(position: Int)
        fun onSelectEnd()
    }

    private var active = false
    private var lastPosition = RecyclerView.NO_POSITION

    private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val position = positionAt(e)
            if (position == RecyclerView.NO_POSITION) return
            active = true
            lastPosition = position
            listener.onSelectStart(position)
        }
    })

    private fun positionAt(e: MotionEvent): Int {
        val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return RecyclerView.NO_POSITION
        return recyclerView.getChildAdapterPosition(child)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) end()
        return active
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val position = positionAt(e)
                if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                    lastPosition = position
                    listener.onSelectChange(position)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> end()
        }
    }

    private fun end() {
        if (!active) return
        active = false
        lastPosition = RecyclerView.NO_POSITION
        listener.onSelectEnd()
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
