package kz.albevo.message.conversation.audiorecord.presentation.controller.touch

/**
 * Receives the raw touches of the record button.
 */
internal interface AudioRecordTouchController {

    fun onRecordTouchDown(rawX: Float, rawY: Float)

    fun onRecordTouchMove(rawX: Float, rawY: Float)

    fun onRecordTouchUp()
}
