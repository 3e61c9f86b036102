package kz.albevo.message.conversation.audiorecord.domain.configuration

/**
 * Host settings of voice messages: whether a phone must be added to the account before recording.
 */
open class AudioRecordConfiguration(val isAddedPhonesCheckNeeded: Boolean)

object DefaultAudioRecordConfiguration : AudioRecordConfiguration(isAddedPhonesCheckNeeded = true)
