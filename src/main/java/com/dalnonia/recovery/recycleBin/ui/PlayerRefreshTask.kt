/*
 * After 100 ms, refreshes visible thumbnails, then schedules a thumbnail load.
 */
package com.dalnonia.recovery.recycleBin.ui

import kotlinx.coroutines.delay

internal suspend fun PlayerRefreshTask(fragment: RecycleBinListFragment) {
    delay(100)
    refreshVisibleThumbnailsOf(fragment)
    scheduleThumbnailLoadOf(fragment)
}
