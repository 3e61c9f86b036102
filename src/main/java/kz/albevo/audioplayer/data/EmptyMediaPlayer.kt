/*
 * A null-object player. Every command returns at once without touching the file or the listener,
 * so a caller can hold a SimpleMediaPlayer while no real player exists.
 */
package kz.albevo.audioplayer.data

import java.io.File
import kz.albevo.audioplayer.domain.MediaPlayerListener
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.audioplayer.domain.model.State

/**
 * Stands in while no player exists: plays nothing and reports every file as idle.
 */
object EmptyMediaPlayer : SimpleMediaPlayer {
    /**
     * The listener is never called, so no state or position updates ever arrive.
     */
    override fun play(file: File, listener: MediaPlayerListener) = Unit
    override fun resume() = Unit
    override fun pause() = Unit
    override fun seekTo(position: Int) = Unit
    override fun startSeeking() = Unit
    override fun stopSeeking() = Unit
    override fun release() = Unit
    /**
     * Reports Idle for any file, even one passed to play.
     */
    override fun getState(file: File): State = State.Idle
    override fun setMediaPlayerListener(listener: MediaPlayerListener) = Unit
}
