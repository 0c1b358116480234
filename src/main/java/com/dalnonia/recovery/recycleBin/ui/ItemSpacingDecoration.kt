/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.dalnonia.recovery.recycleBin.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Overwrites whatever the super call set, so spacing 8 gives 8 px per side and neighbours
        // sit 16 px apart.
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing)
    }
}
