package kz.albevo.message.conversation.audiorecord.domain.datasource

import kz.albevo.message.conversation.audiorecord.domain.model.AudioRecordState

/**
 * The recorder's state, shared by the recording screen and the audio messages of the list.
 */
interface AudioRecordStateDataSource {

    var state: AudioRecordState

    fun isRecording(): Boolean = state == AudioRecordState.Recording

    fun isLocked(): Boolean = state == AudioRecordState.Locked

    /** A finished recording can be listened to before it is sent. */
    fun isPlayable(): Boolean = state == AudioRecordState.Recorded
}

class DefaultAudioRecordStateDataSource : AudioRecordStateDataSource {

    @Volatile
    override var state: AudioRecordState = AudioRecordState.Idle
}
