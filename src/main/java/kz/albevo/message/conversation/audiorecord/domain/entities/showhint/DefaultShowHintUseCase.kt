/*
 * Routes hint requests to two presenters that start as EmptyAudioRecordPresenter, so calls made
 * before attach or after detach reach that object and not a real view. Showing the start or cancel
 * hint notifies both the state presenter and the use-case presenter, while hiding the hint only
 * asks the state presenter to show the text input content.
 */
package kz.albevo.message.conversation.audiorecord.domain.entities.showhint

import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.AudioRecordStatePresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.UseCasePresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.EmptyAudioRecordPresenter

class DefaultShowHintUseCase : ShowHintUseCase {

    private var audioRecordStatePresenter: AudioRecordStatePresenter = EmptyAudioRecordPresenter

    private var audioRecordUseCasePresenter: UseCasePresenter = EmptyAudioRecordPresenter

    override fun detach() {
        audioRecordStatePresenter = EmptyAudioRecordPresenter
        audioRecordUseCasePresenter = EmptyAudioRecordPresenter
    }

    override fun showStartRecordHint() {
        audioRecordStatePresenter.showStartRecordHint()
        audioRecordUseCasePresenter.startShowStartRecordHint()
    }

    override fun showRecordCancelledHint() {
        audioRecordStatePresenter.showCancelRecordHint()
        audioRecordUseCasePresenter.startShowRecordCancelledHint()
    }

    override fun hideHint() {
        audioRecordStatePresenter.showInputTextContent()
    }

    override fun attach(
        recordStatePresenter: AudioRecordStatePresenter,
        useCasePresenter: UseCasePresenter
    ) {
        // Both presenters are replaced together, and a second attach overwrites the earlier pair.
        this.audioRecordStatePresenter = recordStatePresenter
        this.audioRecordUseCasePresenter = useCasePresenter
    }
}
