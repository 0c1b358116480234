/*
 * Calls notifyItemChanged on the adapter for each given position, in list order.
 */
package com.dalnonia.recovery.recentDelete.adapter

internal fun notifyChangedItemsCoroutine(
    positions: List<Int>,
    adapter: RecentDeletedIconListAdapter
) {
    positions.forEach { position ->
        adapter.notifyItemChanged(position)
    }
}
