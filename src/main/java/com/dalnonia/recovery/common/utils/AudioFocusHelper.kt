package com.dalnonia.recovery.common.utils

import android.content.Context
import android.media.AudioManager

/**
 * Holds the audio focus while a preview plays, so other players pause meanwhile.
 */
class AudioFocusHelper(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val listener = AudioManager.OnAudioFocusChangeListener { }

    @Suppress("DEPRECATION")
    fun requestFocus(): Boolean = audioManager.requestAudioFocus(
        listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
    ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    @Suppress("DEPRECATION")
    fun releaseAudioFocus() {
        audioManager.abandonAudioFocus(listener)
    }
}
