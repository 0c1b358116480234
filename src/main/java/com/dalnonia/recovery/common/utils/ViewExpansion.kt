package com.dalnonia.recovery.common.utils

import android.view.View

object ViewExpansion {
    private const val INTERVAL = 500L

    /** A click listener that ignores clicks coming within half a second of the last one on the view. */
    fun View.setUnShakeClickListener(listener: (View) -> Unit) {
        var last = 0L
        setOnClickListener { view ->
            val now = System.currentTimeMillis()
            if (now - last >= INTERVAL) {
                last = now
                listener(view)
            }
        }
    }
}
