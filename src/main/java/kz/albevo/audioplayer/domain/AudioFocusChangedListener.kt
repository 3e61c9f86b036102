package kz.albevo.audioplayer.domain

import kz.albevo.audioplayer.domain.model.AudioFocus

/**
 * Registered through AudioFocusManager.setAudioFocusChangedListener.
 */
interface AudioFocusChangedListener {
    /**
     * Receives changes of audio focus from outer environment
     */
    fun onFocusChanged(focus: AudioFocus)
}
