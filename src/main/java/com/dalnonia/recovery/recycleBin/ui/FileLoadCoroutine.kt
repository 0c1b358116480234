package com.dalnonia.recovery.recycleBin.ui

import android.net.Uri
import com.dalnonia.search.model.VideoFile

/** Resolves the given video file through the fragment inside a coroutine. */
internal suspend fun FileLoadCoroutine(
    fragment: RecycleBinListFragment,
    file: VideoFile,
): Uri? = fragment.toPlayUriOf(file)
