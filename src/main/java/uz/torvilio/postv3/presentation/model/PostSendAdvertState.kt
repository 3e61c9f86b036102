package uz.torvilio.postv3.presentation.model

/**
 * Send states: Sending, SendingTooLong, or Error wrapping how to show the failure.
 */
sealed class PostSendAdvertState {

    object Sending : PostSendAdvertState()

    object SendingTooLong : PostSendAdvertState()

    data class Error(val messageType: PostErrorMessageType) : PostSendAdvertState()
}
