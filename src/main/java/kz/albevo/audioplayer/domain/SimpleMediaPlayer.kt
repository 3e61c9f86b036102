package kz.albevo.audioplayer.domain

import java.io.File
import java.io.IOException
import kz.albevo.audioplayer.domain.model.State

/**
 * Plays one file at a time and keeps the state of each file it has played.
 */
interface SimpleMediaPlayer {
    @Throws(IOException::class)
    fun play(file: File, listener: MediaPlayerListener)
    fun resume()
    fun pause()
    fun seekTo(position: Int)
    fun startSeeking()
    fun stopSeeking()
    fun release()
    fun getState(file: File): State
    fun setMediaPlayerListener(listener: MediaPlayerListener)
}
