/*
 * Holds one playlist media player whose lifetime follows createMediaPlayer and destroyMediaPlayer;
 * before create and after destroy, getMediaPlayer returns the empty player, so callers always get
 * a non-null player.
 */
package kz.albevo.message.conversation.presentation.audio

import kz.albevo.audioplayer.data.EmptyMediaPlayer
import kz.albevo.audioplayer.data.PlaylistMediaPlayer
import kz.albevo.audioplayer.domain.AudioFocusManager
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.message.conversation.presentation.adapter.audio.SimpleMediaPlayerProvider

internal class PlaylistMediaPlayerProvider(
    private val audioFocusManager: AudioFocusManager
) : SimpleMediaPlayerProvider {

    private var simpleMediaPlayer: SimpleMediaPlayer = EmptyMediaPlayer

    override fun createMediaPlayer() {
        simpleMediaPlayer = PlaylistMediaPlayer(audioFocusManager)
    }

    override fun destroyMediaPlayer() {
        simpleMediaPlayer.release()
        // Resetting to the empty player after release keeps later getMediaPlayer calls off the
        // released instance.
        simpleMediaPlayer = EmptyMediaPlayer
    }

    override fun getMediaPlayer(): SimpleMediaPlayer = simpleMediaPlayer
}
