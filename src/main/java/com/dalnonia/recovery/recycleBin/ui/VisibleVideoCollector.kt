/*
 * Narrows the adapter's rows in an index range to videos whose on-screen item view lies mostly
 * within a container's vertical bounds.
 */
package com.dalnonia.recovery.recycleBin.ui

import com.dalnonia.recovery.recycleBin.adapter.RecycleBinIconListAdapter
import com.dalnonia.search.model.VideoFile

// Collects the videos in the index range whose item view is more than half visible inside the container.
internal fun VisibleVideoCollector(startIndex: Int, endIndex: Int, fragment: RecycleBinListFragment, containerTop: Int, containerBottom: Int): List<VideoFile> {
    val visibleVideos = ArrayList<VideoFile>()
    // Both ends are inclusive, and an index past the data yields null and is skipped.
    for (index in startIndex..endIndex) {
        val videoFile = fragment.getAdapterOf().data.getOrNull(index) as? VideoFile
        if (videoFile != null) {
            val adapter = fragment.getAdapterOf() as RecycleBinIconListAdapter
            val holder = adapter.findHolderFor(fragment.binding.recycleBinListRv, videoFile)
            // Rows for which no holder is found are skipped.
            if (holder != null) {
                val itemView = holder.itemView
                val itViewTop = fragment.getViewScreenYOf(itemView)
                val itViewBottom = itViewTop + itemView.height
                // Clips the item to the container: an item at 100..300 in a container at 200..800
                // is visible over 200..300.
                val itVisibleTop = Math.max(itViewTop, containerTop)
                val itVisibleBottom = Math.min(itViewBottom, containerBottom)
                // Needs strictly more than half, so 100 visible pixels of a 200-pixel item does
                // not count.
                if (itVisibleBottom - itVisibleTop > itemView.height / 2) {
                    visibleVideos.add(videoFile)
                }
            }
        }
    }
    return visibleVideos
}
