package com.dalnonia.recovery.common

/** A callback without arguments (the audio preview's ad-finished and play-error hooks). */
typealias Action = () -> Unit
