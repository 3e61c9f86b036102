package kz.albevo.message.conversations.presentation

import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kz.albevo.message.conversations.domain.EmptyException
import kz.albevo.message.data.cache.ConversationsCacheDataSource
import kz.albevo.message.domain.ConversationListRepository
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.extension.collections.moveAt
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrThrow
import kz.albevo.websocket.data.model.MainChannelMessage
import kz.albevo.websocket.domain.MainChannelMessageHandler

/**
 * Minimum page size for loadConversations. A larger cached list raises the limit.
 */
private const val CONVERSATIONS_LIMIT = 20

/**
 * Helper to serve for conversations list data loading and provide it to presenter.
 * Allow load conversations from the repository and from cache.
 * Provides a way to interact with them and manage their state.
 */
internal class ConversationsListDataHelper(
    private val onConversationsLoaded: (Response<ConversationsResponse, Exception>) -> Unit,
    private val onUnreadConversationsCountUpdated: (conversations: List<Conversation>) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val ioContext: CoroutineContext
) : MainChannelMessageHandler, KoinComponent {

    /**
     * Last known response, from cache or network. It is null until the first one arrives.
     */
    private var cachedResponse: ConversationsResponse? = null
    /**
     * Falls back to 0 while nothing is loaded or the response has no total.
     */
    private val total: Int
        get() = cachedResponse?.total?.toInt() ?: 0

    private val cacheProvider: ConversationsCacheDataSource by inject()
    private val conversationListRepository: ConversationListRepository by inject()

    /**
     * Handling runs on ioContext. If the conversation is unknown, the full reload and its network
     * call run there too.
     */
    override fun onMainChannelMessageReceive(message: MainChannelMessage) {
        coroutineScope.launch(ioContext) {
            updateUnreadConversations(message)
        }
    }

    /**
     * This can report twice: cached data first, then the network result. The cache is read only
     * while nothing is held in memory.
     */
    fun loadConversations() {
        // Try get value from cache
        if (cachedResponse == null) {
            cacheProvider.read()?.let { cachedValue ->
                cachedResponse = cachedValue
                onConversationsLoaded.invoke(Response.Success(cachedValue))
            }
        }

        // Refetches at least as many items as are already shown, so paging is kept. With 45 cached
        // the limit is 45; with 8 cached it is 20.
        val limit = cachedResponse?.conversations?.let {
            max(it.size, CONVERSATIONS_LIMIT)
        } ?: CONVERSATIONS_LIMIT

        // Always starts at offset 0 and replaces the whole list.
        val response = conversationListRepository.getConversations(limit = limit, offset = 0)
        // On error the previous data stays, and the cache is not overwritten.
        if (response is Response.Error) {
            onConversationsLoaded.invoke(response)
            return
        }
        val result = (response as Response.Success).result
        cachedResponse = result
        onConversationsLoaded.invoke(response)
        cacheProvider.save(result)
    }

    fun loadMoreConversations(limit: Int) {
        val appendTo = cachedResponse ?: return

        // Everything is loaded, so an EmptyException is reported instead of a request. With
        // nothing loaded and a total of 0, this branch also applies.
        if (appendTo.conversations.size == total) {
            onConversationsLoaded.invoke(Response.Error(EmptyException()))
            return
        }

        val newResponse =
            conversationListRepository.getConversations(
                limit,
                appendTo.conversations.size
            )

        // A failed page produces no callback at all.
        if (newResponse is Response.Error) {
            // do nothing
            return
        }

        // This cannot throw, because errors returned above.
        val loadedResponse = newResponse.getOrThrow()
        val updatedList = loadedResponse.let {
            if (it.conversations.isNotEmpty()) appendTo.conversations + it.conversations
            else appendTo.conversations
        }

        // The limit adds up across pages, for example 20 + 20 = 40 after one extra page. The total
        // and unread count come from the newest page.
        val updatedResponse = appendTo.copy(
            total = loadedResponse.total,
            unreadConversationsCount = loadedResponse.unreadConversationsCount,
            limit = appendTo.limit + loadedResponse.limit,
            conversations = updatedList
        )
        // Unlike the first load, appended pages are not saved to cacheProvider.
        cachedResponse = updatedResponse
        onConversationsLoaded.invoke(Response.Success(updatedResponse))
    }

    private fun updateUnreadConversations(message: MainChannelMessage) {
        // With no list yet, or an unknown conversation, the whole list is reloaded instead.
        getUnreadParametersOrNull(message.conversationId)?.let { (conversations, conversation) ->
            cachedResponse = cachedResponse?.copy(
                unreadConversationsCount = message.unreadConversationsCount.toLong()
            )
            // The list is a copy, but its elements are the objects held by cachedResponse. These
            // field updates reach the cached data, while the reordering below does not.
            updateConversationFromNewMessage(conversation, message)
            moveConversationToTopIfNeed(conversations, conversation)
            onUnreadConversationsCountUpdated(conversations)
        } ?: loadConversations() // we have not ready list yet
    }

    private fun getUnreadParametersOrNull(messageConversationId: Long): Pair<MutableList<Conversation>, Conversation>? {
        val response = cachedResponse
        if (response == null || response.conversations == null) return null
        val conversations = response.conversations.toMutableList()
        val conversation = conversations.find { it.id == messageConversationId } ?: return null
        return Pair(conversations, conversation)
    }

    private fun updateConversationFromNewMessage(conversation: Conversation, newMessage: MainChannelMessage) {
        conversation.apply {
            lastMessageId = newMessage.messageId
            lastMessageText = newMessage.message
            unreadMessagesCount = newMessage.unreadMessagesCount
            // Stamped with the current time. It becomes an empty string if formatting throws.
            updatedAt = kotlin.runCatching {
                Utils.formatDate(
                    Date(),
                    "iso_8601",
                )
            }.getOrNull() ?: ""
        }
    }

    private fun moveConversationToTopIfNeed(conversations: MutableList<Conversation>, conversation: Conversation) {
        // Pinned conversations keep their place.
        if (conversation.isPinned) return // already in top

        // The target is the first unpinned slot, right after the pinned block. With two pinned
        // items at the top, the target index is 2.
        val index = conversations.indexOfFirst { !it.isPinned }
        if (index == -1) return

        conversations.moveAt(conversations.indexOf(conversation), index)
    }
}
