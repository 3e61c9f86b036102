package kz.albevo.message.conversation.presentation

import androidx.lifecycle.LifecycleObserver
import java.net.URI
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.message.R
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.model.ToastDuration
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.messages_list.domain.model.AdvertMessageComponentAdvertStatus
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.presentation.model.AdvertParameters
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.conversation.presentation.model.SendMessageDelegateData
import kz.albevo.message.data.BlockState
import kz.albevo.message.data.TorvilioSdkCodesHandler
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.ServerMessageError
import kz.albevo.message.domain.model.ServerMessageErrorType
import kz.albevo.message.domain.model.component.MessageComponentModelAnalytics
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler

class ConversationPresenter(
    private val conversationSource: ConversationSource,
    private val resourceManager: ResourceManager,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val messageConfigProvider: MessageConfigProvider,
    private val conversationCallback: ConversationCallback,
    private val messageReadEventFactory: MessageReadEventFactory,
    private val messageListController: ConversationMessageListController,
    private val blockUserResponse: BlockUserResponse,
    private val reportUserResponse: ReportUserResponse,
    private val ioContext: CoroutineContext
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope,
    ConversationMessagesController {

    private lateinit var view: ConversationContract.View
    private var conversation: Conversation? = null
    private var isFirstMessagesScreenLoad = true

    private var isAdvertPreviewAvailable: Boolean = false
    private var blockState: BlockState = BlockState()
    private var localUserId: Long = 0

    private var blockButtonSource: BlockButton? = null

    private fun showAdvertisementPreview() {
        // The preview is shown only after the flag is set elsewhere, and only when the source has
        // advertData.
        if (!isAdvertPreviewAvailable) {
            return
        }
        conversationSource.advertData?.let { advertData ->
            view.showAdvertisementPreview(
                SendMessageDelegateData(
                    advertData.categoryId,
                    advertData.advertPrice,
                    advertData.advertTitle,
                    advertData.firstImagePath
                )
            )
        }
        isAdvertPreviewAvailable = true
    }

    private fun blockUser() {
        conversation?.let {
            val conversationId = it.id
            launch {
                view.showLoader(0)
                // Only execute runs on ioContext. The loader calls and result handling stay on the
                // presenter's scope.
                val result = withContext(ioContext) {
                    blockUserResponse.execute(conversationId)
                }

                when (result) {
                    is Response.Success<*> -> handleBlockUserSuccess()
                    is Response.Error -> handleBlockUserException(result.error as Exception)
                }
                view.hideLoader(0)
            }
        }
    }

    private fun reportUser() {
        val userId = conversation?.other?.userId
        if (userId != null && conversation != null) {
            launch {
                view.showLoader(0)
                // The when is the coroutine's last expression; the also hides the loader after
                // either branch.
                return@launch when (val result = withContext(ioContext) { reportUserResponse.execute(userId) }) {
                    is Response.Success<*> -> {
                        handleReportUserSuccess()
                    }
                    is Response.Error -> view.showError(result.error as Throwable)
                }.also { view.hideLoader(0) }
            }
        }
    }

    private fun handleBlockUserSuccess() {
        // Status 1 is the same value written for AlreadyBlocked.
        blockState.status = 1
        view.updateBlockState(blockState)
        conversationCallback.onBlockUserSuccess(blockButtonSource?.value, conversation?.advertId, getConversationThreadId())
        // Cleared after being reported, so a later block success does not reuse this button value.
        blockButtonSource = null
        updateBlockUserItem()
        view.scrollToLastPosition()
    }

    private fun handleReportUserSuccess() {
        conversationCallback.onReportUserSuccess(conversation?.advertId, getConversationThreadId())
        view.showToast(R.string.activity_conversation_report_send_success, ToastDuration.Short)
        view.scrollToLastPosition()
    }

    private fun handleBlockUserException(ex: Exception) {
        // Connectivity is checked first, so a ServerResponseException reaches
        // handleServerException only when no connection is reported.
        if (connectionStatusProvider.isInternetConnectionAvailable()) {
            Logger.e(TAG, "Error blocking user", ex)
            view.showBlockUserFailedMessage()
        } else if (ex is ServerResponseException) {
            handleServerException(ex)
        } else {
            view.showError(ex)
        }
    }

    private fun updateBlockUserItem() {
        // An empty result leaves the shown list and scroll position untouched.
        val messages = messageListController.addBlockMessageIfNeed(shouldShowUserBlock(), blockState)
        if (messages.isEmpty()) {
            return
        }
        view.showMessages(messages, true)
        view.scrollToLastPosition()
    }

    private fun handleServerException(
        serverResponseException: ServerResponseException,
        isNeedToUpdateBlockUserItem: Boolean = false
    ) {
        when (val type = ServerMessageError.find(serverResponseException.apiErrorCode)) {
            ServerMessageErrorType.NotParticipant ->
                view.showUserIsNotPartOfConversationError()
            ServerMessageErrorType.BlockFailed ->
                Logger.e(TAG, "Error sending user with conversation $conversation to black list", serverResponseException)
            ServerMessageErrorType.UserBlocked -> {
                blockState.status = 2
                view.updateBlockState(blockState)

                showUserBlockedError()

                // Only the UserBlocked branch uses this flag, and it defaults to false.
                if (isNeedToUpdateBlockUserItem) {
                    updateBlockUserItem()
                }
            }
            ServerMessageErrorType.AlreadyBlocked -> {
                blockState.status = 1
                view.updateBlockState(blockState)
            }
            ServerMessageErrorType.ConversationNotFound -> {
                // Passes the type's own errorCode, not the raw apiErrorCode.
                onConversationNotFound(type.errorCode)
            }
            else -> {
                // Any code not matched above is mapped to an SDK string resource.
                val errorCode = TorvilioSdkCodesHandler.getErrorCodeMessage(serverResponseException.apiErrorCode)
                val errorMessage = resourceManager.getString(errorCode)
                view.showError(errorMessage)
            }
        }
    }

    private fun getErrorMessage(serverResponseException: ServerResponseException): String =
        when (val type = ServerMessageError.find(serverResponseException.apiErrorCode)) {
            ServerMessageErrorType.NotParticipant ->
                resourceManager.getString(R.string.not_participant)
            ServerMessageErrorType.UserBlocked ->
                resourceManager.getString(R.string.layout_message_block_status_user_blocked) +
                        resourceManager.getString(R.string.layout_message_block_status_user_blocked_info)
            ServerMessageErrorType.ConversationNotFound ->
                resourceManager.getString(TorvilioSdkCodesHandler.getErrorCodeMessage(type.errorCode))

            else -> resourceManager.getString(TorvilioSdkCodesHandler.getErrorCodeMessage(serverResponseException.apiErrorCode))
        }

    private fun showUserBlockedError() {
        val error = resourceManager.getString(R.string.layout_message_block_status_user_blocked)
        val details = resourceManager.getString(R.string.layout_message_block_status_user_blocked_info)
        // The callback gets the title and details joined by ". ", while the view shows only the
        // title. getErrorMessage joins them with no separator.
        val fullError = "$error. $details"
        conversationCallback.onSendError(fullError)
        view.showError(error)
    }

    private fun updateBlockStateStatus(newestIncomingMessageOtherFlag: Boolean?) {
        // Does nothing while the list is empty or the flag is null. With status 2 and the newest
        // incoming message from the other side, status becomes -1; with status 1 and the flag
        // false, it also becomes -1. Any other status is left unchanged.
        if (!messageListController.isEmpty() && newestIncomingMessageOtherFlag != null) {
            when {
                newestIncomingMessageOtherFlag -> {
                    if (blockState.status == 2) { blockState.status = -1 }
                }
                blockState.status == 1 -> { blockState.status = -1 }
            }
        }
    }

    private fun updateMessagesReadDate() {
        if (messageListController.isEmpty()) {
            return
        }

        val currentDate = Utils.formatDate(Date(), "iso_8601")
        // Read events are built from the unread messages before their read dates are updated in
        // the list.
        sendReadMessagesEvent()
        view.onMessageRead()
        val messages = messageListController.updateMessageListReadDate(
            currentDate = currentDate,
            conversationReplySpeed = conversation?.conversationReplySpeed,
            localUserId = localUserId,
            blockState = getBlockStateIfNeed()
        )
        view.showMessages(messages, true)
        focusToFirstUnreadMessage(messages)
    }

    // Scrolls to the "new messages" separator only on the first load of the screen
    private fun focusToFirstUnreadMessage(messagesDataList: List<MessageData>) {
        // The flag is cleared only when a separator is found, so a load without one still allows a
        // later scroll.
        if (!isFirstMessagesScreenLoad) {
            return
        }
        messagesDataList.forEachIndexed { index, messageData ->
            if (messageData is MessageData.SeparatorNewMessages) {
                view.scrollToFirstUnreadMessage(index)
                isFirstMessagesScreenLoad = false
                return
            }
        }
    }

    fun sendReadMessagesEvent() {
        val currentDate = Utils.formatDate(Date(), "iso_8601")
        // The advert id from the source's advertData takes precedence over the conversation's.
        val advertId = conversationSource.advertData?.advertId ?: conversation?.advertId

        messageListController.getUnreadServerMessages().forEach { item ->
            messageReadEventFactory.getEvent(
                item,
                currentDate,
                getConversationThreadId(),
                advertId,
                conversationSource.messageSource
            ).also(conversationCallback::onMessageRead)
        }
    }

    private fun setupTitle(conversation: Conversation) {
        with(conversation) {
            view.showTitle(other.name)
        }
    }

    private fun setConversationStyle(conversation: Conversation) {
        view.setConversationStyle(conversation.conversationStyle)
    }

    private fun markAsRead(serverMessages: List<ServerMessage>) {
        // Fire-and-forget on ioContext; nothing waits for markReadMessages or handles its result.
        launch(context = ioContext) {
            markReadMessages(serverMessages)
        }
    }

    /**
     * All three must hold: bot, config enabled and not chatable. A non-chatable bot with the
     * config off gives false here and false in shouldShowTextInput.
     */
    private fun shouldHideTextInput(conversation: Conversation): Boolean {
        return with(conversation.other) {
            val isConversationBot = isBot
            val configValue = messageConfigProvider.shouldHideTextInputForBot()
            val isBotChatable = canChat()
            return@with isConversationBot && configValue && !isBotChatable
        }
    }

    /**
     * This does not consult the config, so it can disagree with shouldHideTextInput.
     */
    private fun shouldShowTextInput(conversation: Conversation): Boolean {
        return with(conversation.other) {
            val isConversationBot = isBot
            val isBotChatable = canChat()
            return@with !isConversationBot || isBotChatable
        }
    }

    private fun isActiveConversation(conversation: Conversation): Boolean {
        // The conversation counts as active only when the receiver id equals its id.
        return getMessageReceiverId() == conversation.id
    }

    private fun setBlockState(canBlock: Boolean, isFirstMessageOther: Boolean?) {
        // Runs only while isBlockViewAvailable is false. Once canBlock sets it to true, later
        // calls change nothing. While canBlock stays false, every call re-evaluates the status.
        if (isFirstMessageOther != null && !blockState.isBlockViewAvailable) {
            blockState.isBlockViewAvailable = canBlock
            updateBlockStateStatus(isFirstMessageOther)
        }
    }

    private fun shouldShowUserBlock(): Boolean {
        val isEmpty = messageListController.isEmpty()
        // Bots never get the block item. With an empty list it is shown only when already blocked.
        return if (conversation?.other?.isBot == true) {
            false
        } else {
            if (isEmpty) blockState.isBlocked
            else blockState.isBlockViewAvailable || blockState.isBlocked
        }
    }

    private fun sendClickEvent(messageComponentData: MessageComponentData) {
        // The event is sent only when click analytics exist. messageAnalytics is null if the
        // message is not in the list.
        messageComponentData.analytics?.click?.also { click ->
            val serverMessage = messageListController.getServerMessage(messageComponentData.messageId)
            conversationCallback.onMessageClick(click, serverMessage?.messageAnalytics)
        }
    }

    private fun sendBotButtonClickEvent(analytics: MessageComponentModelAnalytics) {
        analytics.click?.let { click ->
            conversationCallback.onBotButtonClick(click)
        }
    }

    private fun getConversationId(): String {
        // Precedence: advertConversationId, then the loaded conversation's id, then the source's
        // conversationId.
        return conversationSource.advertConversationId
            ?: conversation?.id?.toString()
            ?: conversationSource.conversationId.toString()
    }

    private fun getConversationThreadId(): String? {
        return when {
            // A null conversation and an id of 0 both yield null, so callbacks get no thread id.
            conversation == null -> null
            conversation?.id == 0L -> null
            else -> conversation?.id?.toString()
        }
    }

    private fun getPhoneViewsAdvertId(componentDataAdvertId: Long?): Long? {
        // An advertId of -1 counts as missing and falls back to the component's id.
        val conversationAdvertId = conversation?.advertId?.takeIf { advertId -> advertId != -1L }
        return conversationAdvertId ?: componentDataAdvertId
    }

    private fun onAdvertClicked(
        messageId: Long,
        advertLink: String?,
        link: String?,
        storage: String?,
        advertStatus: AdvertMessageComponentAdvertStatus
    ) {
        // With no derivable advert id, the raw advertLink is opened as a URL, or nothing happens
        // if it is null.
        val id = getAdvertIdByAdvertLink(advertLink, link) ?: return advertLink?.let(view::openUrl) ?: Unit
        val serverMessage = messageListController.getServerMessage(messageId)
        // Both type and kind are null when the message is not found or has no analytics.
        val type = serverMessage?.messageAnalytics?.get("type")
        val kind = serverMessage?.messageAnalytics?.get("kind")
        view.showAdvertisement(
            AdvertParameters(
                advertId = id,
                advertStatus = advertStatus,
                locale = storage,
                advertType = type,
                advertKind = kind,
                advertLink = advertLink?.let { URI(it) }
            )
        )
    }
}
