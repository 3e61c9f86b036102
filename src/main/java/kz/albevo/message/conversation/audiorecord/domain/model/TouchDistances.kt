/*
 * Groups three integer distances, two for cancelling a recording and one for locking it.
 */
package kz.albevo.message.conversation.audiorecord.domain.model

internal data class TouchDistances(
    val cancelRecordingDistance: Int,
    val cancelRecordingOnTouchUpDistance: Int,
    val lockRecordingDistance: Int
)
