/*
 * Suspends for 100 ms, then schedules the fragment's thumbnail load.
 */
package com.dalnonia.recovery.recycleBin.ui

import kotlinx.coroutines.delay

internal suspend fun DelayedRefreshTask(fragment: RecycleBinListFragment) {
    delay(100)
    scheduleThumbnailLoadOf(fragment)
}
