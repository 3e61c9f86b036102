package kz.albevo.message.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.domain.ConversationFacade
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.sdk.util.model.Response
import kotlin.coroutines.CoroutineContext

/**
 * Asks the server for the unread count on each refresh; a failed request keeps the last count.
 * The launcher badge follows every new count.
 */
internal class DefaultConversationFacade(
    private val conversationRepository: ConversationRepository,
    private val shortcutBadgeCallback: ShortcutBadgeCallback,
    ioContext: CoroutineContext = Dispatchers.IO
) : ConversationFacade {

    private val scope = CoroutineScope(SupervisorJob() + ioContext)
    private val count = MutableStateFlow(0)

    override val newMessagesCount: StateFlow<Int> = count.asStateFlow()

    override fun refreshNewMessagesCount() {
        scope.launch {
            val response = conversationRepository.getUnreadCount()
            if (response is Response.Success) {
                count.value = response.result
                shortcutBadgeCallback.updateShortcutBadgeCount(response.result)
            }
        }
    }
}
