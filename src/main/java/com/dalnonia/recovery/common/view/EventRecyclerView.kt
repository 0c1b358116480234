package com.dalnonia.recovery.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that reports when a finger touches down on it. */
class EventRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var downListener: EventListener? = null

    fun setOnDownListener(listener: EventListener?) {
        downListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downListener?.actionDown()
        return super.dispatchTouchEvent(ev)
    }

    interface EventListener {
        fun actionDown()
    }
}
