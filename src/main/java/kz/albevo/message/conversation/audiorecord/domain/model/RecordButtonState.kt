package kz.albevo.message.conversation.audiorecord.domain.model

/**
 * State of the voice record button while the user holds, swipes and releases it.
 */
enum class RecordButtonState {
    Default,
    Recording,
    ReadyForStop,
    Canceling
}
