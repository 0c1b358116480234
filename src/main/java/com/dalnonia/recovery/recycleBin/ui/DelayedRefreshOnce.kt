/*
 * Pauses 100 ms, then schedules a thumbnail load for the given fragment.
 */
package com.dalnonia.recovery.recycleBin.ui

import kotlinx.coroutines.delay

internal suspend fun DelayedRefreshOnce(fragment: RecycleBinListFragment) {
    delay(100)
    scheduleThumbnailLoadOf(fragment)
}
