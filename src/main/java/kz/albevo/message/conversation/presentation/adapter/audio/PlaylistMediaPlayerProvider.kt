/*
 * Holds one player that starts as a no-op placeholder. Create swaps in a playlist player; destroy
 * releases that player and restores the placeholder.
 */
package kz.albevo.message.conversation.presentation.adapter.audio

import kz.albevo.audioplayer.data.EmptyMediaPlayer
import kz.albevo.audioplayer.data.PlaylistMediaPlayer
import kz.albevo.audioplayer.domain.SimpleMediaPlayer

class PlaylistMediaPlayerProvider : SimpleMediaPlayerProvider {

    /**
     * Never null, so callers may use the player before create or after destroy.
     */
    private var simpleMediaPlayer: SimpleMediaPlayer = EmptyMediaPlayer

    override fun createMediaPlayer() {
        simpleMediaPlayer = PlaylistMediaPlayer()
    }

    override fun getMediaPlayer(): SimpleMediaPlayer {
        return simpleMediaPlayer
    }

    override fun destroyMediaPlayer() {
        simpleMediaPlayer.release()
        simpleMediaPlayer = EmptyMediaPlayer
    }
}
