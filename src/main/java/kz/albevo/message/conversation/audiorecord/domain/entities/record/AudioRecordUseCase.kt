package kz.albevo.message.conversation.audiorecord.domain.entities.record

import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.UseCasePresenter

/**
 * Records one voice message at a time. Stopping keeps the file for sending; cancelling and
 * deleting remove it.
 */
interface AudioRecordUseCase {

    fun attach(useCasePresenter: UseCasePresenter)

    fun detach()

    fun startRecording()

    fun stopRecording()

    fun cancelRecording()

    fun lockRecording()

    /** The finished recording, or null when there is none. */
    fun getRecordedAudio(): AudioFile?

    fun deleteRecordedAudio()

    /** Forgets the finished recording but keeps its file, which a queued message now uses. */
    fun clearRecordedAudio()
}
