/*
 * After a 100 ms delay, schedules a thumbnail load for the fragment.
 */
package com.dalnonia.recovery.recycleBin.ui

import kotlinx.coroutines.delay

internal suspend fun DelayedRefreshRetry(fragment: RecycleBinListFragment) {
    delay(100)
    scheduleThumbnailLoadOf(fragment)
}
