/*
 * Keeps a recording's elapsed time from ticks and shows it through a state presenter that starts
 * as EmptyAudioRecordPresenter until attach. timerStart resets the count and ticks add to it, and
 * reaching the maximum asks the record use case to stop. timerComplete shows the finished duration
 * with a seek bar and stores the length in the file repository. updateTimerData redraws the same
 * duration with a playback position.
 */
package kz.albevo.message.conversation.audiorecord.domain.entities.timer

import kz.albevo.message.conversation.audiorecord.domain.entities.record.AudioRecordUseCase
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.AudioRecordStatePresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.EmptyAudioRecordPresenter
import kz.albevo.message.conversation.audiorecord.domain.repository.AudioRecordFileRepository
import kz.albevo.sdk.util.model.getOrNull

class DefaultTimerUseCase(
    private val fileRepository: AudioRecordFileRepository,
    private val audioRecordUseCase: AudioRecordUseCase
) : TimerUseCase {

    private var audioRecordStatePresenter: AudioRecordStatePresenter = EmptyAudioRecordPresenter

    /**
     * Changed only by timerStart, which resets it, and tickTimer, which adds to it. timerComplete
     * and updateTimerData only read it.
     */
    private var currentDurationMillis: Long = 0L

    override fun detach() {
        audioRecordStatePresenter = EmptyAudioRecordPresenter
    }

    override fun timerStart() {
        currentDurationMillis = 0L
        showDuration()
    }

    override fun tickTimer(tickSizeMills: Long) {
        currentDurationMillis += tickSizeMills
        showDuration()
        // The limit is checked after the duration is shown, so the displayed time already includes
        // the tick that reached it.
        if (currentDurationMillis >= MAX_RECORD_DURATION_IN_MILLIS) {
            audioRecordUseCase.stopRecording()
        }
    }

    override fun timerComplete() {
        // The live display truncates while this rounds up. Example: 61,500 ms shows 01:01 while
        // recording, then 01:02 here, with a seek bar maximum of 62 and a stored length of 62.
        val durationInSecondsRounded = getDurationInSecondsRounded()
        val durationText = getDurationText(durationInSecondsRounded)

        audioRecordStatePresenter.showAudioRecordedContent(
            durationText = durationText,
            maxSeekBarProgress = durationInSecondsRounded.toInt()
        )
        fileRepository.setAudioLength(durationInSecondsRounded.toInt())
    }

    override fun updateTimerData(seekPosition: Int) {
        // Without an audio file nothing is redrawn.
        fileRepository.getAudioFile().getOrNull() ?: return

        val durationInSecondsRounded = getDurationInSecondsRounded()
        val durationText = getDurationText(durationInSecondsRounded)

        audioRecordStatePresenter.showAudioRecordedContent(
            durationText = durationText,
            maxSeekBarProgress = durationInSecondsRounded.toInt(),
            currentVoicePosition = seekPosition
        )
    }

    private fun showDuration() {
        val durationInSeconds = getDurationInSeconds()
        val durationText = getDurationText(durationInSeconds)
        this.audioRecordStatePresenter.setRecordingDuration(durationText)
    }

    /**
     * Formats currentDurationInSeconds as a zero-padded time string in format "MM:SS"
     */
    private fun getDurationText(currentDurationInSeconds: Long): String {
        // Example: 125 seconds gives 2 minutes and 5 seconds, which is "02:05". Minutes are not
        // capped, so 6,000 seconds gives "100:00".
        val durationInMinutes = currentDurationInSeconds / 60
        val restSeconds = currentDurationInSeconds % 60
        return String.format("%02d:%02d", durationInMinutes, restSeconds)
    }

    private fun getDurationInSeconds(): Long {
        return currentDurationMillis / 1000
    }

    private fun getDurationInSecondsRounded(): Long {
        // Any fraction of a second counts as a full second: 1 ms gives 1, and exactly 2,000 ms
        // gives 2.
        return Math.ceil((currentDurationMillis.toDouble() / 1000)).toLong()
    }

    override fun attach(audioRecordStatePresenter: AudioRecordStatePresenter) {
        this.audioRecordStatePresenter = audioRecordStatePresenter
    }
}
