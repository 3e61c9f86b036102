package kz.albevo.message.conversation.audiorecord.domain.model

/**
 * Where the voice recorder is: nothing recorded, recording while held, recording locked (hands
 * free), or a finished recording waiting to be sent.
 */
enum class AudioRecordState {
    Idle,
    Recording,
    Locked,
    Recorded
}
