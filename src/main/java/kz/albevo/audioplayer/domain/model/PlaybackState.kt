/*
 * Playback states: Playing and Paused carry progress and maximum times in milliseconds, both
 * defaulting to zero. Idle and Released carry no data.
 */
package kz.albevo.audioplayer.domain.model

sealed class PlaybackState {

    data class Playing(
        val progressTimeMillis: Int = 0,
        val progressMaxTimeMillis: Int = 0,
    ) : PlaybackState()

    data class Paused(
        val progressTimeMillis: Int = 0,
        val progressMaxTimeMillis: Int = 0,
    ) : PlaybackState()

    object Idle : PlaybackState()

    object Released : PlaybackState()
}
