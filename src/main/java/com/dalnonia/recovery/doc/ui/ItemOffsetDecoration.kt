/*
 * Adds the same offset on all four sides of every RecyclerView item. With an offset of 8,
 * neighbouring items end up 16 pixels apart.
 */
package com.dalnonia.recovery.doc.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemOffsetDecoration : RecyclerView.ItemDecoration {
    constructor(offset : Int) : super() {
        this.offset = offset
    }
    override fun getItemOffsets(outRect : Rect,
        view : View,
        parent : RecyclerView,
        state : RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(offset, offset, offset, offset)
    }
    private final val offset: Int
}
