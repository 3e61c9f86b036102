package kz.albevo.message.conversation.audiorecord.domain

/**
 * Short haptic feedback while the record button is swiped.
 */
interface AudioRecordVibrator {

    fun shortVibrate()
}
