/*
 * Plays one file at a time through a single MediaPlayer that is created on first use and recreated
 * after release, and reports state changes and position ticks to one listener. play resets the
 * player and prepares it asynchronously. The prepared callback requests audio focus, starts
 * playback and the position timer, and sets Playing. Completion resets the player and sets Idle. A
 * State is stored per file, but updateState writes only to the current file.
 */
package kz.albevo.audioplayer.data

import android.media.MediaPlayer
import java.io.File
import java.io.IOException
import kz.albevo.audioplayer.domain.AudioFocusManager
import kz.albevo.audioplayer.domain.MediaPlayerListener
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.audioplayer.domain.model.State

internal class PlaylistMediaPlayer(
    private val audioFocusManager: AudioFocusManager
) : SimpleMediaPlayer {

    private val timer: CoroutineTimer = CoroutineTimer()
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the last state of each file played since the last release; getState reports Idle for
     * files not in it.
     */
    private val states: MutableMap<File, State> = mutableMapOf()
    private var currentFile: File? = null

    private var mediaPlayerListener: MediaPlayerListener? = null

    @Throws(IOException::class)
    override fun play(file: File, listener: MediaPlayerListener) {
        initMediaPlayerIfNeed()

        audioFocusManager.abandonAudioFocus()
        timer.stop()
        // Runs before currentFile changes, so the previous track is the one marked Idle and its
        // listener hears it.
        updateState(State.Idle)
        currentFile = file
        // The new file stays Idle until the prepared callback marks it Playing.
        states[file] = State.Idle
        mediaPlayerListener = listener

        mediaPlayer?.run {
            // reset lets setDataSource be called on a player that already had a source. If
            // setDataSource throws IOException, the new file stays current in Idle.
            reset()
            setDataSource(file.absolutePath)
            prepareAsync()
        }
    }

    /**
     * Возобновляем воспроизведение текущего трека
     */
    override fun resume() {
        mediaPlayer?.let { player ->
            audioFocusManager.requestAudioFocus()
            player.start()
            startTimer()
            updateState(State.Playing)
        }
    }

    /**
     * Ставим на паузу текущий трек
     */
    override fun pause() {
        mediaPlayer?.let { player ->
            audioFocusManager.abandonAudioFocus()

            // When the player is not playing, only focus is abandoned and the stored state is left
            // unchanged.
            if (player.isPlaying) {
                player.pause()
                timer.stop()
                updateState(
                    State.Paused(
                        player.currentPosition,
                        player.duration
                    )
                )
            }
        }
    }

    /**
     * Перематываем текущий трек по полученной позиции
     */
    override fun seekTo(position: Int) {
        mediaPlayer?.seekTo(position)
    }

    /**
     * Останавливаем воспроизведение текущего трека
     */
    override fun startSeeking() {
        // Pauses without updating the state, so a playing track keeps Playing in the map and
        // stopSeeking can resume it.
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                timer.stop()
            }
        }
    }

    /**
     * Возобновляем воспроизведение текущего трека
     */
    override fun stopSeeking() {
        mediaPlayer?.let { player ->
            if (currentFile?.let { file -> states[file] } == State.Playing) {
                player.start()
                startTimer()
            }
        }
    }

    /**
     * Останавливаем воспроизведение и освобождаем текущий MediaPlayer
     */
    override fun release() {
        // Does nothing when no player exists. Afterwards the next play builds a fresh player.
        mediaPlayer?.let { player ->
            audioFocusManager.abandonAudioFocus()
            currentFile = null
            mediaPlayerListener = null
            states.clear()
            timer.stop()
            player.reset()
            player.release()
            mediaPlayer = null
        }
    }

    /**
     * Возвращаем текущее состояние плейера для переданного файла
     */
    override fun getState(file: File): State =
        states[file] ?: State.Idle

    override fun setMediaPlayerListener(listener: MediaPlayerListener) {
        this.mediaPlayerListener = listener
    }

    private fun updateState(newState: State) {
        // Does nothing when there is no current file, for example after release.
        val file = currentFile ?: return
        states[file] = newState
        mediaPlayerListener?.onStateChanged(newState)
    }

    private fun startTimer() {
        mediaPlayer?.let { player ->
            timer.start(TIMER_INTERVAL_MS) {
                mediaPlayerListener?.onPositionChanged(player.currentPosition, player.duration)
            }
        }
    }

    private fun initMediaPlayerIfNeed() {
        if (mediaPlayer != null) return

        MediaPlayer().apply {
            setOnPreparedListener {
                audioFocusManager.requestAudioFocus()
                start()
                startTimer()

                updateState(State.Playing)
            }
            setOnCompletionListener {
                audioFocusManager.abandonAudioFocus()
                timer.stop()
                // After completion the player is reset, so the track must go through play again to
                // restart.
                reset()
                updateState(State.Idle)
            }
        }.also {
            mediaPlayer = it
        }
    }

    private companion object {
        private const val TIMER_INTERVAL_MS = 16L
    }
}
