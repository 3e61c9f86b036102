package kz.albevo.message.conversation.audiorecord.domain.presenter

/**
 * What the recording use cases ask of the screen, split by the part of the screen each one drives.
 */
interface AudioRecordPresenterContract {

    interface AudioRecordStatePresenter {

        fun showStartRecordHint()

        fun showCancelRecordHint()

        fun showInputTextContent()

        fun setRecordingDuration(durationText: String)

        fun showAudioRecordedContent(durationText: String, maxSeekBarProgress: Int, currentVoicePosition: Int = 0)
    }

    /**
     * Timing and recorder events that the screen reacts to.
     */
    interface UseCasePresenter {

        fun startShowStartRecordHint()

        fun startShowRecordCancelledHint()

        fun onRecordStarted()

        fun onRecordStopped()

        fun onRecordCancelled()
    }

    interface MoveRecordButtonPresenter {

        fun moveRecordButton(x: Int, y: Int)
    }

    interface RecordButtonPresenter {

        fun setRecordButtonRecordingState()

        fun setRecordButtonCancelingState()

        fun setRecordButtonStopState()
    }
}
