/*
 * Waits 100 ms, then schedules a thumbnail load for the fragment's list.
 */
package com.dalnonia.recovery.recycleBin.ui

import kotlinx.coroutines.delay

internal suspend fun DelayedRefreshNested(fragment: RecycleBinListFragment) {
    delay(100)
    scheduleThumbnailLoadOf(fragment)
}
