/*
 * Plays the finished recording on the player supplied by the provider. playOrPause acts only when
 * the state holder reports a finished recording, and then chooses by the player's state for the
 * current file. pause and seekTo also act only on that file, but they skip the finished-recording
 * check.
 */
package kz.albevo.message.conversation.audiorecord.domain.entities.play

import java.io.IOException
import kz.albevo.audioplayer.domain.MediaPlayerListener
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.audioplayer.domain.model.State
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordFileDataSource
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.presentation.adapter.audio.SimpleMediaPlayerProvider
import kz.albevo.sdk.util.Logger

private const val TAG = "DefaultPlayableUseCase"

internal class DefaultPlayableUseCase(
    private val mediaPlayerProvider: SimpleMediaPlayerProvider,
    private val fileDataSource: AudioRecordFileDataSource,
    private val stateDataSource: AudioRecordStateDataSource
) : PlayableUseCase {

    /**
     * Fetched from the provider on each access, so it always uses whatever player the provider
     * returns at that moment.
     */
    private val mediaPlayer: SimpleMediaPlayer get() = mediaPlayerProvider.getMediaPlayer()

    override fun playOrPause(listener: MediaPlayerListener) {
        if (!stateDataSource.isPlayable()) return
        val file = fileDataSource.getAudioFile() ?: return
        // Idle starts playback and Playing pauses. Paused first rebinds the listener, because the
        // listener passed now can differ from the one given at start.
        when (mediaPlayer.getState(file)) {
            is State.Idle -> try {
                mediaPlayer.play(file, listener)
            } catch (e: IOException) {
                // A file that fails to open is only logged. No error reaches the caller.
                Logger.e(TAG, "Recorded audio playing failed for file=${file.name}", e)
            }
            is State.Playing -> mediaPlayer.pause()
            is State.Paused -> {
                mediaPlayer.setMediaPlayerListener(listener)
                mediaPlayer.resume()
            }
        }
    }

    override fun pause() {
        val file = fileDataSource.getAudioFile() ?: return
        // Pauses only when this recording is the one playing.
        if (mediaPlayer.getState(file) is State.Playing) mediaPlayer.pause()
    }

    override fun seekTo(positionMs: Int) {
        val file = fileDataSource.getAudioFile() ?: return
        // In Idle there is no loaded file to seek in, so the position is dropped.
        if (mediaPlayer.getState(file) !is State.Idle) mediaPlayer.seekTo(positionMs)
    }
}
