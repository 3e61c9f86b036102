package kz.albevo.audioplayer.domain.model

/**
 * The player's state for one file. Paused keeps where playback stopped, in milliseconds.
 */
sealed class State {

    object Idle : State()

    object Playing : State()

    data class Paused(val position: Int, val duration: Int) : State()
}
