/*
 * Drives one audio message row in a conversation. On attach it shows the message length, reads the
 * audio from the disk cache off the main thread, then shows the player state, starts a download if
 * auto-download is on, or shows a download icon. A click cancels a running download, plays or
 * pauses the cached file, or starts a download, in that order of checks. The player is fetched
 * from the provider on every access, and the presenter registers itself as that player's listener
 * when it sees Playing or Paused.
 */
package kz.albevo.message.conversation.presentation.adapter.audio

import java.io.File
import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.audioplayer.domain.MediaPlayerListener
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.audioplayer.domain.model.State
import kz.albevo.cache.domain.DiskCache
import kz.albevo.filedownloader.domain.DownloaderCallback
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.message.R
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.entities.play.PlayableUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.record.AudioRecordUseCase
import kz.albevo.sdk.util.Logger

internal class AudioMessagePresenter(
    private val audioInfo: AudioInfo,
    private val simpleMediaPlayerProvider: SimpleMediaPlayerProvider,
    private val fileDownloader: FileDownloader,
    private val audioRecordUseCase: AudioRecordUseCase,
    private val playableUseCase: PlayableUseCase,
    private val audioRecordStateDataSource: AudioRecordStateDataSource,
    private val diskCache: DiskCache
) :
    AudioMessageContract.Presenter,
    MediaPlayerListener,
    CoroutineScope {

    /**
     * Coroutines run on the main thread. The scope has no Job of its own, so only the stored job
     * is cancelled on detach.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main

    private var view: AudioMessageContract.View? = null
    /**
     * Read through the provider on every use rather than stored, so a player created or destroyed
     * later is picked up.
     */
    private val simpleMediaPlayer: SimpleMediaPlayer get() = simpleMediaPlayerProvider.getMediaPlayer()
    private val audioUrl = audioInfo.downloadUrl
    /**
     * Cache key for the audio, e.g. a URL ending in /media/abc.ogg/ yields abc.ogg. It is computed
     * at construction, so a URL with no non-blank segment throws here.
     */
    private val filename = getFilename(audioUrl)
    /**
     * Set only once the audio is found in the cache or has finished downloading. While it is null,
     * seek events are ignored.
     */
    private var audioFile: File? = null

    private var job: Job? = null

    override fun attachView(view: AudioMessageContract.View) {
        this.view = view
        // The length is shown before the asynchronous cache lookup, so the row has text right
        // away.
        bindTimelineText()
        loadFile()
    }

    override fun detachView() {
        // The view is cleared last; later callbacks reach no view because every view call is
        // null-safe.
        fileDownloader.cancel(audioUrl)
        job?.cancel()
        view = null
    }

    override fun onAudioControlClick() {
        // A click during a download acts as cancel and turns auto-download off, so the next attach
        // does not restart it.
        if (fileDownloader.isQueuedOrRunning(audioUrl)) {
            fileDownloader.cancel(audioUrl)
            audioInfo.autoDownload = false
            return
        }

        val file = audioFile
        // The cached file may have been deleted since it was found; in that case the click falls
        // through to a new download.
        if (file != null && file.exists()) {
            playOrPauseAudio(file)
            return
        }

        audioInfo.autoDownload = true
        downloadAudio()
    }

    override fun onSeekTo(progressMs: Int) {
        if (isPlaybackIdle()) return
        simpleMediaPlayer.seekTo(progressMs)
        // Updates the seek bar at once; the duration is the length in seconds times 1000, e.g. 12
        // s gives 12000.
        onPositionChanged(progressMs, audioInfo.length * 1000)
    }

    override fun onStartSeeking() {
        if (isPlaybackIdle()) return
        simpleMediaPlayer.startSeeking()
    }

    override fun onStopSeeking() {
        if (isPlaybackIdle()) return
        simpleMediaPlayer.stopSeeking()
    }

    override fun onStateChanged(state: State) {
        when (state) {
            is State.Playing -> {
                simpleMediaPlayer.setMediaPlayerListener(this)
                view?.setAudioControlButtonImage(R.drawable.ic_message_pause_audio)
            }
            is State.Paused -> {
                simpleMediaPlayer.setMediaPlayerListener(this)
                view?.setAudioControlButtonImage(R.drawable.ic_message_play_audio)
                view?.setSeekBarProgress(state.position, state.duration)
            }
            is State.Idle -> {
                view?.setAudioControlButtonImage(R.drawable.ic_message_play_audio)
                view?.setSeekBarProgress(0, 0)
                bindTimelineText()
            }
        }
    }

    override fun onPositionChanged(position: Int, duration: Int) {
        view?.setSeekBarProgress(position, duration)
        view?.setTimelineText(getTimelineText(position))
    }

    private fun playOrPauseAudio(file: File) {
        when {
            // A recording that is running or locked is stopped; only when neither holds is a
            // playable one paused.
            audioRecordStateDataSource.isRecording() || audioRecordStateDataSource.isLocked() -> {
                audioRecordUseCase.stopRecording()
            }
            audioRecordStateDataSource.isPlayable() -> {
                playableUseCase.pause()
            }
        }

        view?.hideDownloadProgress()
        when (simpleMediaPlayer.getState(file)) {
            is State.Idle -> {
                try {
                    // Playback starts with this presenter as listener; an IOException is only
                    // logged and the button image is left unchanged.
                    simpleMediaPlayer.play(file, this)
                } catch (e: IOException) {
                    Logger.e(TAG, "Audio playing failed for file=${file.name}", e)
                }
            }
            is State.Playing -> {
                simpleMediaPlayer.pause()
            }
            is State.Paused -> {
                simpleMediaPlayer.resume()
            }
        }
    }

    private fun loadFile() {
        // Replaces any earlier job reference, so detach cancels only the latest lookup.
        job = launch {
            // The disk read runs on the IO dispatcher; the rest resumes on the main thread.
            val file = withContext(Dispatchers.IO) { diskCache.get(filename) }
            if (file != null) {
                audioFile = file
                bindViewState(file)
                return@launch
            }

            if (audioInfo.autoDownload) {
                downloadAudio()
                return@launch
            }

            view?.setAudioControlButtonImage(R.drawable.ic_message_download_audio)
        }
    }

    private fun downloadAudio() {
        view?.showDownloadProgress()
        view?.setAudioControlButtonImage(R.drawable.ic_message_cancel_audio_download)
        fileDownloader.enqueue(FileDownloader.Request(audioUrl, filename), downloaderCallback)
    }

    private fun bindViewState(file: File) {
        // A download still queued or running for this URL takes precedence over the cached file in
        // what the view shows.
        if (fileDownloader.isQueuedOrRunning(audioUrl)) {
            view?.showDownloadProgress()
            view?.setAudioControlButtonImage(R.drawable.ic_message_cancel_audio_download)
        } else {
            bindPlayerState(file)
        }
    }

    private fun bindPlayerState(file: File) {
        view?.hideDownloadProgress()
        onStateChanged(simpleMediaPlayer.getState(file))
    }

    private fun bindTimelineText() {
        val lengthMs = audioInfo.length * 1000
        view?.setTimelineText(getTimelineText(lengthMs))
    }

    /**
     * Minutes and seconds both wrap at 60, so 75500 ms gives 01:15 and 3725000 ms gives 02:05.
     */
    private fun getTimelineText(progressMs: Int): String {
        var seconds = progressMs / 1000
        seconds %= 60
        var minutes = progressMs / (1000 * 60)
        minutes %= 60
        return String.format(TIMELINE_FORMAT, minutes, seconds)
    }

    private fun isPlaybackIdle(): Boolean {
        val file = audioFile
        // With no file yet the player counts as idle, so seek calls do nothing.
        return if (file != null) {
            simpleMediaPlayer.getState(file) == State.Idle
        } else {
            true
        }
    }

    /**
     * On completion the file is stored and its player state is shown. On failure the file is
     * forgotten and the download icon is offered again.
     */
    private val downloaderCallback = object : DownloaderCallback {
        override fun onDownloadCompleted(file: File) {
            audioFile = file
            bindPlayerState(file)
        }

        override fun onDownloadFailed(throwable: Throwable) {
            audioFile = null
            view?.hideDownloadProgress()
            view?.setAudioControlButtonImage(R.drawable.ic_message_download_audio)
        }
    }

    // Last non-blank path segment of the URL
    private fun getFilename(url: String): String {
        return url.split(URL_DELIMITER).last { it.isNotBlank() }
    }
}
