package kz.albevo.message.data

import kz.albevo.message.domain.MessageInitializeUseCase
import kz.albevo.websocket.domain.MessagingController

/**
 * Starts the websocket client once the first activity is launched.
 */
internal class DefaultMessageInitializeUseCase(
    private val messagingController: MessagingController,
) : MessageInitializeUseCase {

    override fun execute() {
        messagingController.initializeClient()
    }
}
