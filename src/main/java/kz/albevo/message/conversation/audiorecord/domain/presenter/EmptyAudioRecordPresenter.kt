/*
 * One shared object implements all four presenter contracts, so it can take the place of any of
 * them. Every call returns Unit and changes nothing. There is no state to reset between uses.
 */
package kz.albevo.message.conversation.audiorecord.domain.presenter

/**
 * Stands in for a detached screen: every call does nothing.
 */
object EmptyAudioRecordPresenter :
    AudioRecordPresenterContract.AudioRecordStatePresenter,
    AudioRecordPresenterContract.UseCasePresenter,
    AudioRecordPresenterContract.MoveRecordButtonPresenter,
    AudioRecordPresenterContract.RecordButtonPresenter {

    override fun showStartRecordHint() = Unit

    override fun showCancelRecordHint() = Unit

    override fun showInputTextContent() = Unit

    override fun setRecordingDuration(durationText: String) = Unit

    /**
     * An override may not restate a default value. A call through AudioRecordStatePresenter that
     * leaves currentVoicePosition out still gets 0 from the interface.
     */
    override fun showAudioRecordedContent(durationText: String, maxSeekBarProgress: Int, currentVoicePosition: Int) = Unit

    override fun startShowStartRecordHint() = Unit

    override fun startShowRecordCancelledHint() = Unit

    override fun onRecordStarted() = Unit

    override fun onRecordStopped() = Unit

    override fun onRecordCancelled() = Unit

    override fun moveRecordButton(x: Int, y: Int) = Unit

    override fun setRecordButtonRecordingState() = Unit

    override fun setRecordButtonCancelingState() = Unit

    override fun setRecordButtonStopState() = Unit
}
