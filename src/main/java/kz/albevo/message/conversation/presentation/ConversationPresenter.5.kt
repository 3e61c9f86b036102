package kz.albevo.message.conversation.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.fileuploader.domain.FileMessageUploadUseCase
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.AttachLocationState
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.data.BlockState
import kz.albevo.message.data.MessageEvent
import kz.albevo.message.data.MessagesCacheProvider
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.MessageQueueFacade
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.ConversationPermission
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Logger
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler
import kotlin.coroutines.CoroutineContext

class ConversationPresenter(
    private val conversationSource: ConversationSource,
    private val conversationRepository: ConversationRepository,
    private val messagesCacheProvider: MessagesCacheProvider,
    private val fileDownloader: FileDownloader,
    private val messageQueueFacade: MessageQueueFacade,
    private val fileMessageUploadUseCase: FileMessageUploadUseCase,
    private val messageListController: ConversationMessageListController,
    private val ioContext: CoroutineContext,
    private val isSendImageFeatureVisible: Boolean,
    private val isSendLocationFeatureVisible: Boolean,
    private val isSendAdvertFeatureVisible: Boolean
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope,
    ConversationMessagesController {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private var conversation: Conversation? = null
    private lateinit var view: ConversationContract.View

    private var localUserId = 0L
    private var supportGuideLink: String? = null
    private var isFirstMessageSent = false

    private var isAdvertPreviewAvailable = false
    private lateinit var blockState: BlockState
    private var loadMessagesJob: Job? = null

    private var lifecycle: Lifecycle? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        fileDownloader.cancelAll()
        conversationRepository.unsetActiveConversation()
        // Calls made through view after destroy go to EmptyConversationView rather than the
        // destroyed screen.
        view = EmptyConversationView
        // The observer is removed and the reference dropped so the lifecycle is not held past
        // destroy.
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    private fun loadConversationMessages(
        messageReceiver: MessageReceiver = getMessageReceiver(),
        topMessageId: Long? = null,
        isNeedToLoadMore: Boolean = false
    ) {
        // This runs on Dispatchers.Main, taken from coroutineContext. The job is kept in
        // loadMessagesJob.
        loadMessagesJob = launch {
            view.showLoader(0)
            // The background load must finish before the event is read. Both steps run on
            // ioContext, and the view is touched only back on Main.
            withContext(ioContext) {
                loadConversationMessagesInBackground()
            }
            val messagesLoadedEvent = withContext(ioContext) {
                loadMessagesLoadedEvent(messageReceiver, topMessageId)
            }
            // The cast requires loadMessagesLoadedEvent to return a MessagesLoadedEvent; any other
            // event type throws ClassCastException here.
            handleLoadedMessages(
                messagesLoadedEvent as MessageEvent.MessagesLoadedEvent,
                isNeedToLoadMore
            )
        }
    }

    private fun sendFile(localServerMessage: ServerMessage, outgoingMessage: Message) {
        // The analytics data is read on the calling thread before the IO launch, so it reflects
        // presenter state at the moment of sending.
        val messageRequestAnalyticsData = getMessageRequestAnalyticsData()
        launch(ioContext) {
            fileMessageUploadUseCase.uploadFile(
                MessageQueueRequestData(
                    localId = localServerMessage.localId,
                    messageReceiverId = getMessageReceiverId(),
                    creationTime = localServerMessage.createdAt.orEmpty(),
                    rawMessageText = "",
                    outgoingMessage = outgoingMessage,
                    analyticsData = messageRequestAnalyticsData
                )
            )
        }
    }

    private fun sendMessage(
        localServerMessage: ServerMessage,
        outgoingMessage: Message,
        rawMessageText: String = ""
    ) {
        val messageRequestAnalyticsData = getMessageRequestAnalyticsData()
        launch(ioContext) {
            messageQueueFacade.sendMessage(
                MessageQueueRequestData(
                    localId = localServerMessage.localId,
                    messageReceiverId = getMessageReceiverId(),
                    creationTime = localServerMessage.createdAt.orEmpty(),
                    rawMessageText = rawMessageText,
                    outgoingMessage = outgoingMessage,
                    analyticsData = messageRequestAnalyticsData
                )
            )
        }
    }

    private suspend fun handleLoadedMessages(
        event: MessageEvent.MessagesLoadedEvent,
        isLoadedMoreMessages: Boolean = false
    ) {

        event.response?.let { messagesResponse ->
            val newConversation = messagesResponse.conversation
            // Only bot conversations are cached, keyed by the current receiver id.
            if (isBotConversation(newConversation)) {
                view.updateMenu(true)
                messagesCacheProvider.save(messagesResponse, getMessageReceiverId())
            }
            if (isLoadedMoreMessages) {
                handleLoadedMoreMessagesResponse(messagesResponse)
            } else {
                handleLoadedMessagesResponse(messagesResponse, false)
            }
            // The initial text is sent once, after the response has been handled, and then
            // cleared, so a later reload does not send it again.
            conversationSource.initialMessageText?.let {
                onSendMessageClicked(it)
                conversationSource.initialMessageText = null
            }
            view.hideLoader(3)
            updateOnlineStatus(messagesResponse.conversation.isOnline)
            supportGuideLink = messagesResponse.conversation.other.supportGuideLink
            updateFaqViewVisibility()
        } ?: run {
            // With no response and a null exception, or a Throwable that is not an Exception,
            // nothing is shown here. The loader is hidden only in the success branch.
            when (val exception = event.exception) {
                is ServerResponseException -> handleServerException(exception)
                is Exception -> handleException(exception)
            }
        }
    }

    private suspend fun handleLoadedMessageUpdate(event: MessageEvent.MessageLoadedEvent) {
        view.hideLoader(0)
        event.serverMessage?.let { serverMessage ->
            val messages = messageListController.addMessageToList(
                serverMessage,
                conversation?.conversationReplySpeed,
                localUserId,
                getBlockStateIfNeed()
            )
            view.showMessages(messages.messageList, messages.hasConversation)
        } ?: run {
            when (val exception = event.exception) {
                is ServerResponseException -> handleServerException(exception)
                is Exception -> handleException(exception)
            }
        }
    }

    private fun onMessageSentSuccess(conversationId: Long, isAudio: Boolean = false) {
        launch {
            // Whether the destination is an advert is read before any state changes. If it is,
            // messages are reloaded against the conversation id from the server.
            val isAdvertOpened = isDestinationAdvert()
            isFirstMessageSent = true
            with(view) {
                clearInput()
                hideAdvertisementPreview()
                if (blockState.isBlockViewAvailable) {
                    blockState.isBlockViewAvailable = false
                }
                updateBlockState(blockState)
            }
            // After an audio message the advert preview is no longer offered.
            if (isAudio) {
                isAdvertPreviewAvailable = false
            }
            if (isAdvertOpened) {
                val destination = MessageReceiver(
                    id = conversationId,
                    messageDestination = MessageDestination.ToConversation
                )
                loadConversationMessages(destination)
            }
        }
    }

    private fun handleConversationPermission(conversationPermission: ConversationPermission?) {
        // A null permission leaves the view as it is.
        if (conversationPermission == null) {
            return
        }

        when {
            conversationPermission.sendPhoto && isSendImageFeatureVisible -> {
                if (isImageUploadFinished()) {
                    view.enableImageSend()
                }
            }
            !conversationPermission.sendPhoto && isSendImageFeatureVisible -> view.disableImageSend()
            !isSendImageFeatureVisible -> view.hideImageSendFeature()
        }
    }

    private fun isAttachImageEnabled() = getAttachImageState() == AttachImageState.Enabled

    private fun isAttachLocationEnabled() = getAttachLocationState() == AttachLocationState.Enabled

    private fun setConversation(conversation: Conversation) {
        // This warns only when the incoming id differs from the held conversation, from the
        // source's conversationId, and there is no advert data. It does not return, so the
        // conversation is still stored or updated below.
        if (this.conversation?.id != conversation.id
            && (conversationSource.conversationId != conversation.id && conversationSource.advertData == null)) {
            Logger.w(TAG, "Received conversation have different id, than original")
            view.showUserIsNotPartOfConversationError()
        }

        // A conversation that is unset or has id 0 is replaced whole. Once a real one is held,
        // later updates only copy the block status into it and into blockState, so other fields
        // keep their first loaded values.
        if (this.conversation?.id?.toInt() == 0 || this.conversation == null) {
            this.conversation = conversation
        } else {
            blockState.status = conversation.blockStatus
            this.conversation?.blockStatus = conversation.blockStatus

        }
        setActiveConversationStarted()
    }

    private fun setAttachButtonVisibility() {
        // The attach button is shown if at least one of the image, advert or location features is
        // visible.
        return if (!isSendImageFeatureVisible && !isSendAdvertFeatureVisible && !isSendLocationFeatureVisible) {
            view.hideAttachButton()
        } else {
            view.showAttachButton()
        }
    }
}
