package kz.albevo.message.conversation.presentation

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Build
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.message.R
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.model.ToastDuration
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.model.ConversationContentType
import kz.albevo.message.conversation.domain.model.SendMessageCallbackData
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.conversations.domain.GetOnlineStatusesFlowUseCase
import kz.albevo.message.data.MessageEvent
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler
import kotlin.coroutines.CoroutineContext

internal class ConversationPresenter(
    private val conversationSource: ConversationSource,
    private val conversationRepository: ConversationRepository,
    private val permissionRepository: PermissionRepository,
    private val messageConfigProvider: MessageConfigProvider,
    private val conversationCallback: ConversationCallback,
    private val getOnlineStatusesFlowUseCase: GetOnlineStatusesFlowUseCase,
    private val messageListController: ConversationMessageListController,
    private val ioContext: CoroutineContext,
    private val uiContext: CoroutineContext,
    private val shouldShowOnlineStatus: Boolean
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    ConversationMessagesController,
    CoroutineScope {

    /**
     * Must be assigned before any method that touches the view runs.
     */
    private lateinit var view: ConversationContract.View

    private var conversation: Conversation? = null
    private var isAdvertPreviewAvailable: Boolean = false
    private var loadLastMessageJob: Job? = null
    private var collectOnlineStatusesJob: Job? = null

    private var isImageSendDisabledMessageVisible = false
    /**
     * Once the user hides the unknown-sender dialog, handleUnknownSenderVisibility keeps it
     * hidden.
     */
    private var isUnknownSenderDialogHiddenByUser = false
    private var isWaitingMessageFromBot = false

    private lateinit var supportGuideLink: String

    private var attachingAdvert: OwnAdvertData? = null

    override fun onFileCopyFailed() {
        launch {
            view.showError(R.string.fragment_dialog_conversation_file_attach_error)
        }
    }

    private fun sendFile(fileName: String, path: String, mimeType: String = "") {
        val sendFileUpdate =
            messageListController.getSendFileUpdate(mimeType, path, fileName, messageReceiver)
        // The list is updated before the upload starts, so the local copy of the file shows at
        // once.
        updateMessages(sendFileUpdate.updatedMessages, shouldScrollToBottom = true)
        sendFile(sendFileUpdate.localServerMessage, sendFileUpdate.outgoingMessage)
    }

    private fun handleImageSendResponse(event: MessageEvent.MessageSendEvent) {
        val exception = event.exception
        if (exception != null) {
            // Returns early so a failed upload never reaches onImageSendSuccess.
            return onFileUploadFailed(exception)
        }
        val data = SendMessageCallbackData(
            conversationId = conversationThreadId,
            advertSource = conversationSource.advertSource,
            userRole = if (isOwnAdvert()) "seller" else "buyer",
            messageSource = conversationSource.messageSource,
            advertData = conversationSource.advertData,
            conversationContentType = ConversationContentType.Photo,
            conversationType = conversation?.type
        )
        conversationCallback.onImageSendSuccess(data)
    }

    /**
     * Скрываем диалог "Отправитель неизвестен"
     */
    private fun hideUnknownSender() {
        view.toggleUnknownSenderDialogView(false)
    }

    /**
     * Показываем диалог "Отправитель неизвестен" или скрываем.
     * Диалог показывается, если доступна блокировка, нет превью объявления,
     * переписка не с ботом и пользователь не скрыл диалог.
     */
    private fun handleUnknownSenderVisibility(conversation: Conversation) {
        val shouldShowUnknownSender = isBlockViewAvailable()
                && !isAdvertPreviewAvailable
                && !isBotConversation(conversation)
                && !isUnknownSenderDialogHiddenByUser
        view.toggleUnknownSenderDialogView(shouldShowUnknownSender)
    }


    fun handleMessageSent(event: MessageEvent.MessageSendEvent) {
        val response = event.response
        // Without a response nothing happens. Failures arrive through handleMessageSentError.
        if (response != null) onMessageSentSuccess(response.conversationId)
    }

    /**
     * Обрабатывает событие об ошибке отправки сообщения
     */
    fun handleMessageSentError(messageSentException: Exception?) {
        // A null exception means there is no error to show.
        if (messageSentException == null) return

        // Server errors get their own handling. Any other exception is passed to the view as is.
        when (messageSentException) {
            is ServerResponseException -> handleServerException(messageSentException)
            else -> view.showError(messageSentException)
        }
    }

    private fun getMessageReceiverId(): Long = messageReceiver.id

    private fun isDestinationAdvert(): Boolean =
        messageReceiver.messageDestination == MessageDestination.ToAdvert

    /**
     * Ждем 200мс, потом подтягиваем с сервера последние сообщения
     */
    private fun loadLastMessage() {
        val limit = messageConfigProvider.loadMessagesLimitAfterSend

        // A limit of 0 turns off the reload after sending.
        if (limit == 0) return

        // Cancelling the pending job restarts the 200 ms wait, so several quick sends cause only
        // one reload, for the latest send.
        if (loadLastMessageJob?.isActive == true) loadLastMessageJob?.cancel()

        loadLastMessageJob = launch {
            delay(200L)
            val result = withContext(ioContext) { loadMessagesAfterSend(limit) }
            // A result without a response is dropped, and the list stays as it is.
            result.response?.let { handleNewMessageResponse(it) }
        }
    }

    private fun subscribeToOnlineStatusesFlow() {
        // Shows the status stored on the conversation at once, before the flow emits anything.
        updateOnlineStatus()
        // Cancels any earlier collector so repeated subscriptions never leave two collectors
        // updating the view.
        collectOnlineStatusesJob?.cancel()
        collectOnlineStatusesJob =
            launch(ioContext) {
                getOnlineStatusesFlowUseCase.execute()
                    .filter { it.isNotEmpty() }
                    .collect { statuses ->
                        val status = statuses.find { it.userId == getMessageReceiverId() } ?: return@collect
                        // Collection runs on ioContext, so the view is touched only after
                        // switching to uiContext.
                        withContext(uiContext) { updateOnlineStatus(status.isOnline) }
                    }
            }
    }

    private fun unsubscribeFromOnlineStatusesFlow() = collectOnlineStatusesJob?.cancel()

    /**
     * Обновление онлайн статуса
     */
    private fun updateOnlineStatus(isOnline: Boolean? = null) {
        val conversationOnlineStatus = conversationSource.conversation?.isOnline
        when {
            // An explicit value wins over the conversation's stored status. If both are null, the
            // view is left unchanged.
            isOnline != null -> view.updateOnlineStatus(isOnline)
            conversationOnlineStatus != null -> view.updateOnlineStatus(conversationOnlineStatus)
        }
    }

    /**
     * Обновление состояния отображения списка "часто задаваемых вопросов"
     */
    private fun updateFaqViewVisibility() {
        // supportGuideLink must be assigned before this call, or Kotlin throws
        // UninitializedPropertyAccessException. An empty or whitespace-only link hides the FAQ.
        if (supportGuideLink.isNotBlank()) view.showFaqView()
        else view.hideFaqView()
    }

    private fun sendMessageAction(path: String) {
        launch(ioContext) {
            val response = conversationRepository.sendMessageAction(path)
            // Only failures reach the UI thread. A successful action needs no view update.
            if (response is Response.Error) {
                withContext(uiContext) { handleSendMessageActionError(response) }
            }
        }
    }

    private fun deleteConversation(conversationId: Long) {
        launch {
            val response = withContext(ioContext) { deleteConversationResponse(conversationId) }
            // Only a successful delete notifies the callback and closes the screen. Any other
            // response leaves the screen open with no message.
            if (response is Response.Success) {
                conversationCallback.onDeleteConversationSuccess(conversation?.advertId, conversationThreadId)
                view.showToast(R.string.conversation_delete_success, ToastDuration.Long)
                view.closeConversation()
            }
        }
    }

    /**
     * Проверяем, нужно ли запрашивать разрешение на запись во внешнее хранилище
     * @return true если версия Android ниже 33 (Android 13), а разрешения еще нет
     *
     * Для SDK 33 и выше разрешения WRITE_EXTERNAL_STORAGE и READ_EXTERNAL_STORAGE не работают
     */
    private fun shouldAskStoragePermission(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) false
        else !permissionRepository.hasPermission(WRITE_EXTERNAL_STORAGE)

    private fun openUrl(messageComponentData: MessageComponentData) {
        Logger.d(TAG, "PostMessages component $messageComponentData has been clicked")

        messageComponentData.link?.run { view.openUrl(this) }
    }

    private fun onAgentAdvertClicked(link: String?) {
        link?.let { view.openUrl(it) }
    }

    private fun scrollToBottomIfNeeded(shouldScrollToBottom: Boolean) {
        // While a bot reply is awaited, the list always scrolls, smoothly. Otherwise it jumps to
        // the bottom only when the caller asks.
        val isSmoothScroll = isWaitingMessageFromBot
        when {
            isSmoothScroll || shouldScrollToBottom
            -> view.scrollToLastPosition(isSmoothScroll)
        }
    }

    private val isAdvertAttaching get() = attachingAdvert != null

    override fun onImageSendDisabledMessageHidden() {
        isImageSendDisabledMessageVisible = false
    }

    override fun onImageSendDisabledMessageShown() {
        isImageSendDisabledMessageVisible = true
    }

    override fun shouldShowOnlineStatus() = shouldShowOnlineStatus
}
