/*
 * Declares the calls that map moves of the held record button onto cancel, lock and stop.
 * AudioRecordPresenter attaches it with itself as both presenters and the touch distances in
 * pixels. It detaches it in its own detach.
 */
package kz.albevo.message.conversation.audiorecord.domain.entities.swipe

import kz.albevo.message.conversation.audiorecord.domain.model.MoveDifference
import kz.albevo.message.conversation.audiorecord.domain.model.TouchDistances
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.MoveRecordButtonPresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.RecordButtonPresenter

/**
 * Turns finger moves on the record button into cancel, lock and stop of the recording.
 */
internal interface SwipeUseCase {

    /**
     * The distances are already converted from dp to pixels by the caller.
     */
    fun attach(
        moveRecordButtonPresenter: MoveRecordButtonPresenter,
        recordButtonPresenter: RecordButtonPresenter,
        touchDistances: TouchDistances
    )

    fun detach()

    fun handleSwipe(moveDifference: MoveDifference)

    fun handleSwipeFinish()
}
