package kz.albevo.message.conversation.audiorecord.domain.entities.play

import kz.albevo.audioplayer.domain.MediaPlayerListener

/**
 * Listening to the finished recording before it is sent, on the player the audio messages share.
 */
interface PlayableUseCase {

    fun playOrPause(listener: MediaPlayerListener)

    fun pause()

    fun seekTo(positionMs: Int)
}
