/*
 * Runs one voice recording through the shared state holder. startRecording makes a fresh file and
 * moves Idle to Recording, and lockRecording turns Recording into Locked. stopRecording keeps the
 * file as Recorded, while cancelRecording and deleteRecordedAudio delete it and return to Idle.
 * clearRecordedAudio returns to Idle but leaves the file on disk. Each start, stop and cancel is
 * reported to the attached presenter; when none is attached, these calls go to
 * EmptyAudioRecordPresenter.
 */
package kz.albevo.message.conversation.audiorecord.domain.entities.record

import java.io.File
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordFileDataSource
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.entities.showhint.ShowHintUseCase
import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.conversation.audiorecord.domain.model.AudioRecordState
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.UseCasePresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.EmptyAudioRecordPresenter
import kz.albevo.message.conversation.audiorecord.domain.recorder.AudioRecorder
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import java.util.Date

private const val TAG = "DefaultAudioRecordUseCase"
private const val DATE_FORMAT = "iso_8601"

internal class DefaultAudioRecordUseCase(
    private val audioRecorder: AudioRecorder,
    private val fileDataSource: AudioRecordFileDataSource,
    private val stateDataSource: AudioRecordStateDataSource,
    private val showHintUseCase: ShowHintUseCase
) : AudioRecordUseCase {

    private var useCasePresenter: UseCasePresenter = EmptyAudioRecordPresenter

    override fun attach(useCasePresenter: UseCasePresenter) {
        this.useCasePresenter = useCasePresenter
    }

    override fun detach() {
        useCasePresenter = EmptyAudioRecordPresenter
    }

    override fun startRecording() {
        // A running or unsent recording is discarded first, so there is only ever one current
        // file.
        if (stateDataSource.state != AudioRecordState.Idle) deleteRecordedAudio()
        val file = fileDataSource.createAudioFile()
        // If the recorder fails, the new file is removed and the state stays Idle. The presenter
        // is not told.
        try {
            audioRecorder.start(file)
        } catch (e: Exception) {
            Logger.e(TAG, "Audio recording failed to start", e)
            removeFile(file)
            return
        }
        // The hint is hidden and the presenter told only after the recorder has actually started.
        showHintUseCase.hideHint()
        stateDataSource.state = AudioRecordState.Recording
        useCasePresenter.onRecordStarted()
    }

    override fun stopRecording() {
        // Ignored unless the state is Recording or Locked, so a repeated stop does nothing.
        if (!isRecordingOrLocked()) return
        val isSaved = audioRecorder.stop()
        if (!isSaved) {
            // Too short to hold any sound: taken as a tap, which gets the how-to hint.
            fileDataSource.getAudioFile()?.let { removeFile(it) }
            stateDataSource.state = AudioRecordState.Idle
            useCasePresenter.onRecordCancelled()
            showHintUseCase.showStartRecordHint()
            return
        }
        // The length in this state is whatever setAudioLength stored after createAudioFile reset
        // it to 0.
        stateDataSource.state = AudioRecordState.Recorded
        useCasePresenter.onRecordStopped()
    }

    override fun cancelRecording() {
        if (!isRecordingOrLocked()) return
        // The stop result is ignored, because the file is removed either way.
        audioRecorder.stop()
        fileDataSource.getAudioFile()?.let { removeFile(it) }
        stateDataSource.state = AudioRecordState.Idle
        useCasePresenter.onRecordCancelled()
        // A cancel gets the cancelled hint, while a stop too short to save gets the start hint.
        showHintUseCase.showRecordCancelledHint()
    }

    override fun lockRecording() {
        // Only Recording can be locked. Idle, Locked and Recorded are left as they are.
        if (stateDataSource.isRecording()) stateDataSource.state = AudioRecordState.Locked
    }

    override fun getRecordedAudio(): AudioFile? {
        // Returns a result only in Recorded, and only while the file still exists on disk.
        if (!stateDataSource.isPlayable()) return null
        val file = fileDataSource.getAudioFile()?.takeIf { it.exists() } ?: return null
        return AudioFile(
            file = file,
            audioLengthInSeconds = fileDataSource.getAudioLength(),
            audioFileName = file.nameWithoutExtension,
            audioFileCreatedAt = Utils.formatDate(Date(file.lastModified()), DATE_FORMAT)
        )
    }

    override fun deleteRecordedAudio() {
        // Stops a running recorder first, so the file is not still being written when it is
        // deleted.
        if (isRecordingOrLocked()) audioRecorder.stop()
        fileDataSource.getAudioFile()?.let { removeFile(it) }
        stateDataSource.state = AudioRecordState.Idle
    }

    override fun clearRecordedAudio() {
        // Forgets the file without deleting it. removeFile below deletes the file and then forgets
        // it.
        fileDataSource.clearAudioFile()
        stateDataSource.state = AudioRecordState.Idle
    }

    private fun isRecordingOrLocked() = stateDataSource.isRecording() || stateDataSource.isLocked()

    private fun removeFile(file: File) {
        // Deletes the file through the folder listing, by its name without extension, then forgets
        // it as the current file.
        fileDataSource.removeAudioFiles(listOf(file.nameWithoutExtension))
        fileDataSource.clearAudioFile()
    }
}
