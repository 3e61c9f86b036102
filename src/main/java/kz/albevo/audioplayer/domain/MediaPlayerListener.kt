package kz.albevo.audioplayer.domain

import kz.albevo.audioplayer.domain.model.State

interface MediaPlayerListener {
    fun onStateChanged(state: State)

    /**
     * Called repeatedly while playing; both values are in milliseconds.
     */
    fun onPositionChanged(position: Int, duration: Int)
}
