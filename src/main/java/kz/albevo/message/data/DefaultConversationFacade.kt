package kz.albevo.message.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.domain.ConversationFacade
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.MessageAuthorizationListener
import kz.albevo.message.domain.MessageAuthorizationListenerSubscriber
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.data.model.MainChannelMessage
import kz.albevo.websocket.domain.MainChannelMessageHandler
import kz.albevo.websocket.domain.MessagingController
import kotlin.coroutines.CoroutineContext

private const val CREDENTIAL_CHECK_MILLIS = 100L

/**
 * Asks the server for the unread count on each refresh; a failed request keeps the last count.
 * The main channel's messages bring the count too. The launcher badge follows every new count.
 * A sign-in or a sign-out connects the live connection again, as the new user (after a sign-out,
 * once the log-out has cleared the credential of the user who left).
 */
internal class DefaultConversationFacade(
    private val conversationRepository: ConversationRepository,
    private val shortcutBadgeCallback: ShortcutBadgeCallback,
    authorizationListenerSubscriber: MessageAuthorizationListenerSubscriber,
    private val messagingController: MessagingController,
    private val credentialStorage: CredentialStorage,
    ioContext: CoroutineContext = Dispatchers.IO
) : ConversationFacade, MessageAuthorizationListener, MainChannelMessageHandler {

    private val scope = CoroutineScope(SupervisorJob() + ioContext)
    private val count = MutableStateFlow(0)

    override val newMessagesCount: StateFlow<Int> = count.asStateFlow()

    init {
        authorizationListenerSubscriber.subscribe(this)
        messagingController.addMainChannelMessageHandler(this)
    }

    override fun onMainChannelMessageReceive(message: MainChannelMessage) {
        setCount(message.unreadConversationsCount)
    }

    override fun onSignIn() {
        scope.launch { messagingController.reinitializeClient() }
    }

    /**
     * The signed-out user's channels and handlers are dropped; this one listens again. The log-out
     * clears that user's credential in the background, later: the client connects again once it is
     * gone, so that it never connects with the token of the user who left.
     */
    override fun onSignOut() {
        messagingController.clearClient()
        messagingController.addMainChannelMessageHandler(this)
        val departed = credentialStorage.read()
        scope.launch {
            while (departed != null && credentialStorage.read() == departed) delay(CREDENTIAL_CHECK_MILLIS)
            messagingController.reinitializeClient()
        }
    }

    override fun refreshNewMessagesCount() {
        scope.launch {
            val response = conversationRepository.getUnreadCount()
            if (response is Response.Success) setCount(response.result)
        }
    }

    private fun setCount(value: Int) {
        count.value = value
        shortcutBadgeCallback.updateShortcutBadgeCount(value)
    }
}
