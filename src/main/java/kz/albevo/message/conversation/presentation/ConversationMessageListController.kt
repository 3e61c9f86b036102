/*
 * Keeps the server message list of one open conversation and turns each event into a new list:
 * first load, socket push, paging, sending, resend, error and removal. The messages live in a
 * LinkedHashMap held by ServerMessagesCacheRepository and keyed by strings, with the local id as
 * key for unsent messages. Each change goes to a fresh message update modifier, which edits that
 * map and returns the resulting list. updateMessageList turns that list into MessageData and
 * records the reply speed and local user id that addBlockMessageIfNeed reuses.
 */
package kz.albevo.message.conversation.presentation

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.conversation.domain.ServerMessagesCacheRepository
import kz.albevo.message.conversation.messages_list.domain.MessageDataFactory
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.presentation.common.getServerMessageKey
import kz.albevo.message.conversation.presentation.messageupdatemodifier.LoadMoreMessageModifier
import kz.albevo.message.conversation.presentation.messageupdatemodifier.LocalInsertMessageModifier
import kz.albevo.message.conversation.presentation.messageupdatemodifier.LocalUpdateMessageModifier
import kz.albevo.message.conversation.presentation.messageupdatemodifier.MessageErrorStateModifier
import kz.albevo.message.conversation.presentation.messageupdatemodifier.SocketUpdateMessageModifier
import kz.albevo.message.conversation.presentation.messageupdatemodifier.UpdateAllMessageModifier
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.data.BlockState
import kz.albevo.message.domain.LocalMessageFactory
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Holds the message list of one conversation screen: the server messages, newest first, in the
 * shared cache under the conversation's initial id, and the paging state. Each change goes
 * through one of the message update modifiers and returns the new server message list or the
 * list data to show.
 */
class ConversationMessageListController(
    conversationSource: ConversationSource,
    private val serverMessagesCacheRepository: ServerMessagesCacheRepository,
    private val messageDataFactory: MessageDataFactory,
    private val localMessageFactory: LocalMessageFactory,
    private val messageConfigProvider: MessageConfigProvider,
) {

    /**
     * Read once from the source, so every cache lookup uses the same key for this controller's
     * life.
     */
    private val conversationId = conversationSource.initialConversationId

    /**
     * Fetched from the repository on every access instead of being stored in a field.
     */
    private val serverMessagesMap: LinkedHashMap<String, ServerMessage>
        get() = serverMessagesCacheRepository.getServerMessagesMap(conversationId)

    /**
     * Zero until getInitialServerMessageList sets it, so isAllMessagesLoad is true before the
     * first load, since any count is at least 0.
     */
    private var totalMessagesNumber = 0L
    /**
     * These stay -1 and null until updateMessageList runs, and addBlockMessageIfNeed passes them
     * on unchanged.
     */
    private var localUserId = -1L
    private var replySpeed: ConversationReplySpeed? = null

    /**
     * Set by an empty load-more page or setNoNeedToLoadMoreMessages. Nothing here sets it back to
     * false.
     */
    var isNoNeedToLoadMessages: Boolean = false
        private set

    /**
     * True once the list holds as many sent messages as the server counts.
     */
    val isAllMessagesLoad: Boolean
        get() = serverMessagesMap.values.count { !it.isSeparator && !it.isLocalMessage } >= totalMessagesNumber

    /**
     * Id of the oldest message from the server; the next page is loaded from it.
     */
    val topMessageId: Long?
        get() = serverMessagesMap.values.lastOrNull { !it.isSeparator && !it.isLocalMessage }?.id

    /**
     * toList gives a new list in map order, but its elements are the same message objects, so
     * readAt changes made later show through.
     */
    val updatedServerMessageList: List<ServerMessage>
        get() = serverMessagesMap.values.toList()

    fun isEmpty(): Boolean = serverMessagesMap.isEmpty()

    fun setNoNeedToLoadMoreMessages() {
        isNoNeedToLoadMessages = true
    }

    /**
     * Linear scan by server id where the first match wins. Entries keyed by local id are still
     * matched through their id field.
     */
    fun getServerMessage(messageId: Long): ServerMessage? =
        serverMessagesMap.values.firstOrNull { it.id == messageId }

    /**
     * Separators are excluded, but local messages are not filtered out here.
     */
    fun getUnreadServerMessages(): List<ServerMessage> =
        serverMessagesMap.values.filter { it.isOther && !it.isRead && !it.isSeparator }

    /**
     * Takes its own id argument, which can differ from this controller's conversationId.
     */
    fun clearServerMessagesCache(conversationId: String) {
        serverMessagesCacheRepository.clear(conversationId)
    }

    /**
     * A blank text with no attached advert gives null. An attached advert is sent as its link
     * after the text.
     */
    fun getSendMessageUpdate(
        message: String,
        attachingAdvert: OwnAdvertData?,
        messageReceiver: MessageReceiver
    ): UpdateData? {
        // With message "hi" and an advert, the text becomes "hi", a newline and the advert URL.
        // With an empty message, trim removes the leading newline and leaves just the URL.
        val text = attachingAdvert
            ?.let { "$message\n${messageConfigProvider.getAdvertWebsiteUrl(it.getId())}".trim() }
            ?: message.trim()
        if (text.isEmpty()) return null
        return insertLocalMessage(localMessageFactory.createTextMessage(text, messageReceiver))
    }

    fun getSendLocationUpdate(geoPoint: GeoPoint, messageReceiver: MessageReceiver): UpdateData =
        insertLocalMessage(localMessageFactory.createLocationMessage(geoPoint, messageReceiver))

    fun getSendFileUpdate(mimeType: String, path: String, fileName: String, messageReceiver: MessageReceiver): UpdateData =
        insertLocalMessage(localMessageFactory.createDocumentMessage(mimeType, path, fileName, messageReceiver))

    internal fun getSendAudioUpdate(audioFile: AudioFile): AudioUpdateData {
        val localServerMessage = localMessageFactory.createAudioMessage(audioFile)
        // Audio gets only the new list, with no outgoing Message, unlike insertLocalMessage.
        return AudioUpdateData(LocalInsertMessageModifier().execute(serverMessagesMap, listOf(localServerMessage)))
    }

    internal fun getInitialServerMessageList(
        hasOnlyBotMessages: Boolean,
        sourceServerMessages: List<ServerMessage>,
        conversationId: Long,
        totalMessagesNumber: Long
    ): InitialServerMessageListData {
        // Stored before anything reads isAllMessagesLoad, which compares against this count.
        this.totalMessagesNumber = totalMessagesNumber
        val messageList = UpdateAllMessageModifier().execute(serverMessagesMap, sourceServerMessages)
        val contentMessages = messageList.filter { !it.isSeparator && !it.isSystemMessage }
        // If not bot-only, incoming content messages with no own message give canBlock true, and a
        // single own message makes it false. isFirstMessageOther is null when no content message
        // is left.
        return InitialServerMessageListData(
            messageList = messageList,
            canBlock = !hasOnlyBotMessages &&
                contentMessages.any { it.isOther } && contentMessages.none { it.isOwnMessage },
            isFirstMessageOther = contentMessages.firstOrNull()?.isOther,
        )
    }

    fun getUpdatedBySocketServerMessageList(messages: List<ServerMessage>): List<ServerMessage> =
        SocketUpdateMessageModifier().execute(serverMessagesMap, messages)

    /**
     * An empty page ends paging.
     */
    fun getUpdatedByLoadMoreServerMessageList(messages: List<ServerMessage>): List<ServerMessage> {
        // The flag is set before the modifier runs, and paging stays off from then on.
        if (messages.isEmpty()) setNoNeedToLoadMoreMessages()
        return LoadMoreMessageModifier().execute(serverMessagesMap, messages)
    }

    /**
     * The sent message takes its server id and stops pending. Empty when no message has the local
     * id.
     */
    fun getUpdatedByLocalServerMessageList(messageId: Long, localId: String): List<ServerMessage> {
        // Looked up with the local id as map key. The copy keeps every other field of the pending
        // message.
        val localMessage = serverMessagesMap[localId] ?: return emptyList()
        return LocalUpdateMessageModifier().execute(
            serverMessagesMap,
            listOf(localMessage.copy(id = messageId, isPending = false, isErrorState = false))
        )
    }

    fun getUpdatedByErrorServerMessageList(localId: String): List<ServerMessage> =
        MessageErrorStateModifier().execute(serverMessagesMap, localId)

    /**
     * The message is shown pending again while it is resent.
     */
    fun getUpdatedByResendServerMessageList(messageId: String, isErrorState: Boolean): List<ServerMessage> {
        // An unknown id returns the current list unchanged, unlike
        // getUpdatedByLocalServerMessageList, which returns an empty list.
        val message = serverMessagesMap[messageId] ?: return updatedServerMessageList
        return LocalUpdateMessageModifier().execute(
            serverMessagesMap,
            listOf(message.copy(isPending = true, isErrorState = isErrorState))
        )
    }

    /**
     * Removes by cache key or by server id.
     */
    fun getUpdatedByRemoveServerMessageList(messageId: String): List<ServerMessage> {
        // For messageId "42", this removes the entry under key "42" and any message whose server
        // id is 42, so a local copy and a server copy can both go in one call.
        serverMessagesMap.entries.removeAll { (key, message) -> key == messageId || message.id.toString() == messageId }
        return updatedServerMessageList
    }

    fun updateMessageList(
        serverMessages: List<ServerMessage>,
        replySpeed: ConversationReplySpeed?,
        localUserId: Long,
        blockState: BlockState?
    ): List<MessageData> {
        this.replySpeed = replySpeed
        this.localUserId = localUserId
        // The stored values are used later by addBlockMessageIfNeed.
        return messageDataFactory.createMessagesDataList(serverMessages, localUserId, blockState, replySpeed)
    }

    /**
     * Puts a loaded message into the list, or replaces its older copy.
     */
    internal fun addMessageToList(
        serverMessage: ServerMessage,
        replySpeed: ConversationReplySpeed?,
        localUserId: Long,
        blockState: BlockState?
    ): AddMessageUpdateData {
        // Uses the same modifier as socket pushes, so a loaded message is merged exactly like a
        // pushed one.
        val serverMessages = SocketUpdateMessageModifier().execute(serverMessagesMap, listOf(serverMessage))
        return AddMessageUpdateData(
            messageList = updateMessageList(serverMessages, replySpeed, localUserId, blockState),
            hasConversation = serverMessages.any { !it.isSystemMessage },
        )
    }

    fun updateMessageListItem(
        serverMessage: ServerMessage,
        replySpeed: ConversationReplySpeed?,
        localUserId: Long,
        blockState: BlockState?
    ): List<MessageData> {
        val serverMessages = LocalUpdateMessageModifier().execute(serverMessagesMap, listOf(serverMessage))
        return updateMessageList(serverMessages, replySpeed, localUserId, blockState)
    }

    /**
     * Every message without a read date is read at currentDate.
     */
    fun updateMessageListReadDate(
        currentDate: String,
        conversationReplySpeed: ConversationReplySpeed?,
        localUserId: Long,
        blockState: BlockState?
    ): List<MessageData> {
        // Changes the cached objects directly instead of going through a modifier, so lists
        // returned earlier see the new readAt too. Own and other messages are both marked.
        serverMessagesMap.values
            .filter { !it.isSeparator && !it.isRead }
            .forEach { it.readAt = currentDate }
        return updateMessageList(updatedServerMessageList, conversationReplySpeed, localUserId, blockState)
    }

    /**
     * Empty when the block item is not to be shown.
     */
    fun addBlockMessageIfNeed(shouldShowUserBlock: Boolean, blockState: BlockState): List<MessageData> {
        if (!shouldShowUserBlock) return emptyList()
        // Uses the reply speed and user id from the last updateMessageList call, which are -1 and
        // null if it has not run.
        return messageDataFactory.createMessagesDataList(updatedServerMessageList, localUserId, blockState, replySpeed)
    }

    /**
     * The factory's pair holds the cache entry and the outgoing Message. Both go back in
     * UpdateData, so the caller can send one and track the other.
     */
    private fun insertLocalMessage(localMessage: Pair<ServerMessage, Message>): UpdateData {
        val (localServerMessage, outgoingMessage) = localMessage
        val updatedMessages = LocalInsertMessageModifier().execute(serverMessagesMap, listOf(localServerMessage))
        return UpdateData(outgoingMessage, updatedMessages, localServerMessage)
    }
}
