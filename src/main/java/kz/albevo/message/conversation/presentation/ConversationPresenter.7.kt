package kz.albevo.message.conversation.presentation

import android.Manifest
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.data.BlockState
import kz.albevo.message.data.model.MessageQueueResultData
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.component.MessageComponentButton
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.permissions.Permission
import kz.albevo.sdk.util.extension.collections.replaceFirst
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler

/**
 * Coroutines launched here use MainScope, so view calls inside them run on the main thread.
 */
class ConversationPresenter(
    private val permissionRepository: PermissionRepository,
    private val messageConfigProvider: MessageConfigProvider,
    private val conversationCallback: ConversationCallback,
    private val messageListController: ConversationMessageListController
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope by MainScope(),
    ConversationMessagesController {

    private var isWaitingMessageFromBot: Boolean = false
    /**
     * Stays 0 until a user id is assigned.
     */
    private var localUserId: Long = 0L
    private var blockState: BlockState? = null
    private var conversation: Conversation? = null

    lateinit var view: ConversationContract.View

    private fun onLocationClick(messageComponentData: MessageComponentData.Location) {
        view.openLocation(messageComponentData.geoPoint)
    }

    private fun onRateButtonClick(messageComponentData: MessageComponentData) {
        // Returns silently if the message, its components or a Rate component are missing. Only
        // the first Rate component is changed.
        val serverMessage = messageListController.getServerMessage(messageComponentData.messageId) ?: return
        val messageComponents = serverMessage.messageComponents ?: return
        val component = messageComponents.firstOrNull {
            it.kind == MessageComponentType.Rate
        } ?: return

        // the rate component loses its buttons once a rate is chosen
        val updatedModel = component.model.copy(buttons = emptyList())
        val updatedComponent = component.copy(model = updatedModel)
        val newComponents = messageComponents.toMutableList().apply {
            replaceFirst(updatedComponent) { it.kind == MessageComponentType.Rate }
        }
        val updatedServerMessage = serverMessage.copy(messageComponents = newComponents)
        val updated = messageListController.updateMessageListItem(
            updatedServerMessage,
            conversation?.conversationReplySpeed,
            localUserId,
            getBlockStateIfNeed()
        )
        view.showMessages(updated, shouldScrollToBottom = true)
    }

    private fun onBotButtonClick(messageComponentButton: MessageComponentButton?) {
        if (messageComponentButton == null) return
        // Set before sending, so the reply that follows is treated as coming from the bot.
        isWaitingMessageFromBot = true
        sendMessageAction(messageComponentButton.link)
        sendBotButtonClickEvent(messageComponentButton.analytics)
    }

    private fun getAdvertIdByAdvertLink(
        componentDataAdvertLink: String?,
        componentDataLink: String?
    ): Long? {
        // advertLink takes precedence over link. With both null there is no advert id.
        val advertLink = componentDataAdvertLink ?: componentDataLink ?: return null
        return messageConfigProvider.getAdvertIdFromAdvertLink(advertLink)
    }

    private fun onCameraImageSourceSelected() {
        // When the manifest check for CAMERA fails, the camera flow continues as if permission
        // were granted, without asking the user.
        if (!permissionRepository.hasManifestCurrentPermission(Manifest.permission.CAMERA)) {
            onCameraPermissionsGranted(true)
        } else if (permissionRepository.hasPermission(Manifest.permission.CAMERA)) {
            onCameraPermissionsGranted(true)
        } else {
            view.askCameraPermissions()
        }
    }

    private fun onGalleryImageSourceSelected() {
        // Any one of the gallery permissions is enough to open the gallery.
        val hasGalleryPermissions = Permission.Gallery.values.any { galleryPermission ->
            permissionRepository.hasPermission(galleryPermission)
        }
        if (hasGalleryPermissions) {
            view.checkGallery()
        } else {
            view.askGalleryPermission()
        }
    }

    private suspend fun handleLoadedMessagesResponse(
        messagesResponse: MessagesResponse,
        hasOnlyBotMessages: Boolean
    ) {
        val conversation = messagesResponse.conversation
        setupTitle(conversation)
        setConversationStyle(conversation)
        updateInputBlockVisibility(conversation)
        updateConversation(conversation)

        val messages = messagesResponse.messages
        val initialServerMessageList = messageListController.getInitialServerMessageList(
            hasOnlyBotMessages = hasOnlyBotMessages,
            sourceServerMessages = messages,
            conversationId = conversation.id,
            totalMessagesNumber = messagesResponse.totalMessagesNumber
        )

        setBlockState(
            canBlock = initialServerMessageList.canBlock,
            isFirstMessageOther = initialServerMessageList.isFirstMessageOther
        )

        updateMessages(
            updatedServerMessages = initialServerMessageList.messageList,
            conversationReplySpeed = conversation.conversationReplySpeed,
            shouldScrollToBottom = !view.hasRestoredScrollPosition()
        )
        handleUnknownSenderVisibility(conversation)
    }

    private fun handleMessageSentResult(data: Any?) {
        val conversationId = getMessageReceiverId()
        // Results of any other type, or for another conversation, are ignored.
        val messageQueueResultData = data as? MessageQueueResultData ?: return
        if (messageQueueResultData.conversationId != conversationId) return

        val messageSendEventResult = messageQueueResultData.messageSendEventResult
        if (messageSendEventResult?.isSuccess == true) {
            // A success without a server message id is passed on as -1.
            val serverMessageId = messageSendEventResult.response?.messageId?.toLong() ?: -1
            val updatedServerMessages = messageListController.getUpdatedByLocalServerMessageList(
                messageId = serverMessageId,
                localId = messageQueueResultData.localId
            )
            // An empty list means nothing was updated for this localId, so nothing is redrawn and
            // handleMessageSent is not called.
            if (updatedServerMessages.isEmpty()) {
                return
            }
            launch {
                updateMessages(
                    updatedServerMessages = updatedServerMessages,
                    shouldScrollToBottom = false,
                    conversationReplySpeed = ConversationReplySpeed()
                )
                messageQueueResultData.messageSendEventResult?.let { handleMessageSent(it) }
            }
        } else {
            // A failure without an exception changes nothing. Only ServerResponseException is
            // reported to the user. The error row is shown only once the message is removed from
            // the queue, whatever the exception type.
            messageSendEventResult?.exception?.let { exception ->
                if (exception is ServerResponseException) {
                    launch {
                        handleServerException(exception, true)
                        conversationCallback.onSendError(getErrorMessage(exception))
                    }
                }
                if (messageQueueResultData.isRemovedFromQueue) {
                    launch {
                        val updatedServerMessages =
                            messageListController.getUpdatedByErrorServerMessageList(
                                messageQueueResultData.localId
                            )
                        updateMessages(
                            updatedServerMessages = updatedServerMessages,
                            shouldScrollToBottom = true,
                            conversationReplySpeed = ConversationReplySpeed()
                        )
                    }
                }
            }
        }
    }

    private suspend fun handleNewMessageResponse(messagesResponse: MessagesResponse) {
        val conversation = messagesResponse.conversation
        val messages = messagesResponse.messages
        val updatedServerMessages = messageListController.getUpdatedBySocketServerMessageList(messages)
        // The permission already held on this conversation overrides the one in the incoming
        // response; it is only dropped if none was held.
        this.conversation?.conversationPermission?.let { conversation.conversationPermission = it }
        // Block state follows the sender of the first updated message; an empty list passes null.
        updateBlockStateStatus(updatedServerMessages.firstOrNull()?.isOther)
        updateConversation(conversation)
        updateMessages(
            updatedServerMessages = updatedServerMessages,
            conversationReplySpeed = conversation.conversationReplySpeed,
            shouldScrollToBottom = true
        )
    }

    private fun handleLoadedMoreMessagesResponse(messagesResponse: MessagesResponse) {
        val messages = messagesResponse.messages
        val conversation = messagesResponse.conversation
        val updatedServerMessages = messageListController.getUpdatedByLoadMoreServerMessageList(messages)
        updateMessages(
            updatedServerMessages = updatedServerMessages,
            conversationReplySpeed = conversation.conversationReplySpeed,
            shouldScrollToBottom = false
        )
    }

    private suspend fun updateConversation(conversation: Conversation) {
        setConversation(conversation)
        clearNotifications()
        handleConversationPermission(conversation.conversationPermission)
        view.updateBlockState(blockState)
        subscribeToNewMessages()
    }

    private fun updateInputBlockVisibility(conversation: Conversation) {
        // Hiding is checked first and wins if both conditions hold. If neither holds, the input
        // stays as it is.
        when {
            shouldHideTextInput(conversation) -> view.hideTextInput()
            shouldShowTextInput(conversation) -> view.showTextInput()
            else -> {
                // do nothing
            }
        }
    }
}
