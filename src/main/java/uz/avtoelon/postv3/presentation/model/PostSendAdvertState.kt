/*
 * Sealed states for sending an advert, where only Error carries data, a PostErrorMessageType.
 */
package uz.avtoelon.postv3.presentation.model

sealed class PostSendAdvertState {

    object Sending : PostSendAdvertState()

    data class Error(
        val messageType: PostErrorMessageType
    ) : PostSendAdvertState()

    object SendingTooLong : PostSendAdvertState()
}
