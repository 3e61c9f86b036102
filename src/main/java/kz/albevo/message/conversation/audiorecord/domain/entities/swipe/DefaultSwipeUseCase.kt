/*
 * Turns finger drags on the record button into recording actions and button visuals while a
 * recording is active. A drag uses its horizontal or its vertical offset, never both. Dragging
 * sideways moves the button and can put it into a canceling state or cancel outright. Dragging the
 * other way moves it and can lock the recording. Releasing the finger cancels or stops the
 * recording depending on the state the drag left behind. The state lives in recordButtonState, and
 * attach must supply touchDistances before any drag is handled.
 */
package kz.albevo.message.conversation.audiorecord.domain.entities.swipe

import kz.albevo.message.conversation.audiorecord.domain.AudioRecordVibrator
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.entities.record.AudioRecordUseCase
import kz.albevo.message.conversation.audiorecord.domain.model.MoveDifference
import kz.albevo.message.conversation.audiorecord.domain.model.RecordButtonState
import kz.albevo.message.conversation.audiorecord.domain.model.TouchDistances
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.MoveRecordButtonPresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.RecordButtonPresenter
import kz.albevo.message.conversation.audiorecord.domain.presenter.EmptyAudioRecordPresenter

internal class DefaultSwipeUseCase(
    private val vibrator: AudioRecordVibrator,
    private val audioRecordUseCase: AudioRecordUseCase,
    private val audioRecordStateDataSource: AudioRecordStateDataSource
) : SwipeUseCase {

    /**
     * Set only in attach, so a drag that reaches the distance checks before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var touchDistances: TouchDistances

    /**
     * Compared in setRecordButtonState, so the presenter and vibrator react only to real changes.
     * The first switch to Recording therefore triggers nothing.
     */
    private var recordButtonState = RecordButtonState.Recording

    private var moveRecordButtonPresenter: MoveRecordButtonPresenter = EmptyAudioRecordPresenter

    private var recordButtonPresenter: RecordButtonPresenter = EmptyAudioRecordPresenter

    override fun detach() {
        moveRecordButtonPresenter = EmptyAudioRecordPresenter
        recordButtonPresenter = EmptyAudioRecordPresenter
    }

    override fun handleSwipe(moveDifference: MoveDifference) {
        // Drags are ignored unless the data source reports an active recording. Nothing moves and
        // the state is left as it is.
        if (!audioRecordStateDataSource.isRecording()) return
        with(moveDifference) {
            if (isHorizontalMove()) {
                handleHorizontalMove(diffX)
            } else {
                handleVerticalMove(diffY)
            }
        }
    }

    override fun handleSwipeFinish() {
        if (!audioRecordStateDataSource.isRecording()) return
        // Canceling means the drag passed the touch-up threshold, so releasing cancels. Recording,
        // Default or ReadyForStop stop the recording instead, which keeps it.
        if (recordButtonState == RecordButtonState.Canceling) {
            cancelRecording()
        } else {
            stopRecording()
        }
    }

    private fun handleHorizontalMove(diffX: Int) {
        // A negative offset is dropped without moving the button or changing the state.
        if (diffX < 0) return

        // The thresholds are checked from the outermost inward. Example: with
        // cancelRecordingDistance 300 and cancelRecordingOnTouchUpDistance 150, a diffX of 350
        // cancels at once. A diffX of 200 enters Canceling and moves the button to x=200. A diffX
        // of 100 returns to Recording at x=100.
        when {
            // Хватит удаженого кайфовать, отменяй запись, даун
            diffX > touchDistances.cancelRecordingDistance -> {
                cancelRecording()
            }

            // Удаляем. бро можешь отпускать палец
            diffX > touchDistances.cancelRecordingOnTouchUpDistance -> {
                setRecordButtonState(RecordButtonState.Canceling)
                moveByX(diffX)
            }

            // Пока нормально
            else -> {
                setRecordButtonState(RecordButtonState.Recording)
                moveByX(diffX)
            }
        }
    }

    private fun handleVerticalMove(diffY: Int) {
        if (diffY < 0) return
        // Once the drag is in the cancel zone, vertical movement can neither lock the recording
        // nor clear the canceling state.
        if (recordButtonState == RecordButtonState.Canceling) return
        setRecordButtonState(RecordButtonState.Recording)

        // Past the lock distance the recording is locked and the button snaps back. Otherwise the
        // button follows the finger vertically.
        if (diffY > touchDistances.lockRecordingDistance) {
            lockRecording()
        } else {
            moveByY(diffY)
        }
    }

    private fun stopRecording() {
        audioRecordUseCase.stopRecording()
        moveToDefaultPosition()
        setRecordButtonState(RecordButtonState.Default)
    }

    private fun cancelRecording() {
        audioRecordUseCase.cancelRecording()
        moveToDefaultPosition()
        setRecordButtonState(RecordButtonState.Default)
    }

    private fun lockRecording() {
        audioRecordUseCase.lockRecording()
        moveToDefaultPosition()
        // ReadyForStop is not Canceling, so a later handleSwipeFinish that still sees an active
        // recording takes the stop branch.
        setRecordButtonState(RecordButtonState.ReadyForStop)
    }

    private fun setRecordButtonState(recordButtonState: RecordButtonState) {
        // This early return keeps the vibration to once per entry into Canceling, even though
        // every move event in that zone calls this method again.
        if (this.recordButtonState == recordButtonState) return

        when (recordButtonState) {
            RecordButtonState.Canceling -> {
                vibrator.shortVibrate()
                recordButtonPresenter.setRecordButtonCancelingState()
            }
            RecordButtonState.ReadyForStop -> {
                recordButtonPresenter.setRecordButtonStopState()
            }
            // Recording and Default share one button look and differ only in the stored state.
            RecordButtonState.Recording,
            RecordButtonState.Default -> {
                recordButtonPresenter.setRecordButtonRecordingState()
            }
        }

        // The state is stored only after the presenter has been told, and only when it changed.
        this.recordButtonState = recordButtonState
    }

    private fun moveToDefaultPosition() {
        moveRecordButtonPresenter.moveRecordButton(
            x = 0,
            y = 0
        )
    }

    /**
     * Offsets are absolute from the resting position, not increments. Each call passes the full
     * drag distance with the other axis at zero.
     */
    private fun moveByX(diffX: Int) {
        moveRecordButtonPresenter.moveRecordButton(
            x = diffX,
            y = 0
        )
    }

    private fun moveByY(diffY: Int) {
        moveRecordButtonPresenter.moveRecordButton(
            x = 0,
            y = diffY
        )
    }

    override fun attach(
        moveRecordButtonPresenter: MoveRecordButtonPresenter,
        recordButtonPresenter: RecordButtonPresenter,
        touchDistances: TouchDistances
    ) {
        this.moveRecordButtonPresenter = moveRecordButtonPresenter
        this.recordButtonPresenter = recordButtonPresenter
        this.touchDistances = touchDistances
    }
}
