package kz.albevo.message.conversation.audiorecord.domain.entities.showhint

import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.AudioRecordStatePresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.UseCasePresenter

/**
 * The hints under the record button: how to record, and that a recording was cancelled.
 */
interface ShowHintUseCase {

    fun attach(recordStatePresenter: AudioRecordStatePresenter, useCasePresenter: UseCasePresenter)

    fun detach()

    fun showStartRecordHint()

    fun showRecordCancelledHint()

    fun hideHint()
}
