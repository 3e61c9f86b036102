/*
 * Interface for a player's lifecycle: create it, get the current instance, then destroy it.
 */
package kz.albevo.message.conversation.presentation.adapter.audio

import kz.albevo.audioplayer.domain.SimpleMediaPlayer

interface SimpleMediaPlayerProvider {
    fun createMediaPlayer()
    fun destroyMediaPlayer()
    fun getMediaPlayer(): SimpleMediaPlayer
}
