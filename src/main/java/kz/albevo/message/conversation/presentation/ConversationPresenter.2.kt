package kz.albevo.message.conversation.presentation

import androidx.lifecycle.LifecycleObserver
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.imagesourceselection.domain.model.ImageSource
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.data.BlockState
import kz.albevo.message.data.TorvilioSdkCodesHandler
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.ConversationPermission
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler
import kz.albevo.websocket.domain.model.ActionAllows
import kz.albevo.websocket.domain.model.MessageRead

class ConversationPresenter(
    private val messageListController: ConversationMessageListController,
    private val resourceManager: ResourceManager,
    private val conversationCallback: ConversationCallback,
    private val conversationSource: ConversationSource,
    private val ioContext: CoroutineContext
) : ConversationContract.Presenter, LifecycleObserver, ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope, ConversationMessagesController {

    /**
     * Every coroutine started with launch here is a child of job, so cancelling job stops all of
     * them at once.
     */
    override val coroutineContext: CoroutineContext
        get() = job

    private val job: CompletableJob = Job()
    lateinit var view: ConversationContract.View
    var conversation: Conversation? = null
    private var attachingAdvert: OwnAdvertData? = null
    private var isUnknownSenderDialogHiddenByUser: Boolean = false
    private var isAdvertPreviewAvailable: Boolean = false
    private lateinit var blockState: BlockState
    private var isImageSendDisabledMessageVisible: Boolean = false
    private var blockButtonSource: BlockButton? = null
    private var loadMessagesJob: Job? = null
    private var loadLastMessageJob: Job? = null
    private var tempImageFile: File? = null

    override fun onSendMessageClicked(message: String) {
        // blockState is lateinit, so it must be set before the first send or this read throws.
        // Status 2 stops the send before any local message is built.
        if (blockState.status == 2) {
            showUserBlockedError()
            return
        }

        launch {
            val messageSendUpdate = messageListController.getSendMessageUpdate(
                message,
                attachingAdvert,
                getMessageReceiver()
            ) ?: return@launch
            val localServerMessage = messageSendUpdate.localServerMessage
            val outgoingMessage = messageSendUpdate.outgoingMessage

            sendMessage(localServerMessage, outgoingMessage, message)
            updateMessages(messageSendUpdate.updatedMessages, shouldScrollToBottom = true)
            // The advert preview is closed only after a successful send, so a failed build keeps
            // the attached advert.
            isAdvertPreviewAvailable = false
            conversationCallback.onSendMessageClick(
                conversationSource.advertSource,
                conversationSource.advertTypeInAdvertList
            )
            hideAttachingAdvert()
            hideAdvertPreview()
        }
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        with(view) {
            // Either keyboard direction hides the notice, but only while it is shown.
            if (!isImageSendDisabledMessageVisible) {
                return
            }
            hideImageSendDisabledMessage()
        }
    }

    override fun onAdvertPreviewCloseClicked() {
        isAdvertPreviewAvailable = false
        view.hideAdvertisementPreview()
    }


    override fun onMessageRead(
        messageRead: MessageRead,
        channel: String
    ) {
        launch {
            updateMessagesReadDate()
        }
    }

    override fun onNewMessages(messagesResponse: MessagesResponse) {
        val conversation = messagesResponse.conversation
        if (!isActiveConversation(conversation)) {
            return
        }

        if (messagesResponse.messages.isEmpty()) {
            return
        }

        // New messages make a pending last-message load redundant, so it is cancelled rather than
        // left to overwrite them.
        if (loadLastMessageJob?.isActive == true) {
            loadLastMessageJob?.cancel()
        }

        launch {
            // With an empty list there is nothing to merge into, so the full history is loaded
            // first.
            if (messageListController.isEmpty()) {
                loadConversationMessages()
            }

            // Let a running message load finish before the new messages are applied
            if (loadMessagesJob?.isActive == true) {
                // Joining first keeps the new messages from being applied to a list that the
                // running load would then replace.
                loadMessagesJob?.join()
            }
            handleNewMessageResponse(messagesResponse)
        }
    }

    override fun updateMessages() {
        loadConversationMessages()
    }

    override fun updateMessage(messageId: Long?) {
        messageId?.let {
            launch {
                view.showLoader(0)
                // The fetch runs on ioContext, and the result is handled back in this scope.
                val updateMessageEvent = withContext(ioContext) {
                    fetchMessageUpdate(it)
                }
                handleLoadedMessageUpdate(updateMessageEvent)
            }
        }
    }

    override fun onPermissionChanged(actionAllows: ActionAllows) {
        // Permission events for another conversation, or those arriving before a conversation is
        // set, are ignored.
        val conversation = this.conversation ?: return

        if (conversation.id != actionAllows.conversationId) {
            return
        }

        // Stored on the conversation so later calls that read conversationPermission, like the one
        // after an image upload, see the latest value.
        conversation.conversationPermission = actionAllows.permission
        handleConversationPermission(actionAllows.permission)
    }

    override fun onConversationNotFound(errorCode: Int) {
        // Sending is disabled first, whichever branch follows.
        handleConversationPermission(ConversationPermission(false))

        // For an advert destination a missing conversation shows an empty chat, with no error and
        // no send-error callback.
        if (isDestinationAdvert()) {
            view.showEmptyConversation()
        } else {
            val errorMessage = TorvilioSdkCodesHandler.getErrorCodeMessage(errorCode)
            view.showError(errorMessage)
            conversationCallback.onSendError(resourceManager.getString(errorMessage))
        }
    }

    override fun onUserAcknowledgedThatNotPartOfConversation() {
        view.hideUserIsNotPartOfConversationError()
        view.closeConversation()
    }

    override fun onLocalMessageActionDialogItemSelected(messageActionsDialogResult: MessageActionsDialogResult) {
        if (messageActionsDialogResult is MessageActionsDialogResult.Retry) {
            val messageId = messageActionsDialogResult.messageId
            // The list is updated before the resend starts on ioContext, so the message shows as
            // retrying at once.
            updateMessages(
                messageListController.getUpdatedByResendServerMessageList(
                    messageId,
                    false
                ), ConversationReplySpeed(), false
            )
            launch(ioContext) {
                resendMessage(messageActionsDialogResult, this@ConversationPresenter, messageId)
            }

        } else if (messageActionsDialogResult is MessageActionsDialogResult.Delete) {
            val messageId = messageActionsDialogResult.messageId
            // The message is removed locally before the server delete finishes.
            updateMessages(
                messageListController.getUpdatedByRemoveServerMessageList(messageId),
                ConversationReplySpeed(), false
            )
            launch(ioContext) {
                deleteMessageOnServer(messageActionsDialogResult, this@ConversationPresenter, messageId)
            }
        }
    }

    override fun onDeleteConversationClicked() {
        view.showDeleteConversationConfirmation()
    }

    override fun onDeleteConversationCancelled() {
        view.hideDeleteConversationConfirmation()
    }

    override fun onBlockUserClicked(blockButton: BlockButton) {
        // Kept until the block is confirmed or cancelled, and cancelling clears it.
        this.blockButtonSource = blockButton
        view.showBlockUserConfirmation()
    }

    override fun onReportUserClicked() {
        view.showReportUserConfirmation()
    }

    override fun onSendMessageButtonClicked() {
        hideUnknownSender()
        // Remembered so the unknown-sender dialog is not shown again.
        isUnknownSenderDialogHiddenByUser = true
    }

    override fun onBlockUserRetryClicked() {
        // A retry repeats the whole confirm flow, including hiding the dialog and the unknown
        // sender.
        onBlockUserConfirmed()
    }

    override fun onBlockUserConfirmed() {
        view.hideBlockUserConfirmation()
        hideUnknownSender()
        blockUser()
    }

    override fun onBlockUserCancelled() {
        view.hideBlockUserConfirmation()
        blockButtonSource = null
    }

    override fun onReportUserConfirmed() {
        view.hideReportUserConfirmation()
        reportUser()
    }

    override fun onReportUserCancelled() {
        view.hideReportUserConfirmation()
    }

    override fun onImageSelectClicked() {
        handleSelectImage()
    }

    override fun onImageSourceSelected(imageSource: ImageSource) {
        view.hideImageSourceSelection()

        when (imageSource) {
            ImageSource.Gallery -> onGalleryImageSourceSelected()
            ImageSource.Camera -> onCameraImageSourceSelected()
        }
    }

    override fun onImageCaptured() {
        val tempImageFilePath = tempImageFile?.path
        // tempImageFile is null when no camera capture was prepared. Nothing is sent then, and
        // only an error is logged.
        if (tempImageFilePath != null) {
            onImageSelected(tempImageFilePath)
        } else {
            Logger.e(TAG, "Temp image file is null")
        }
    }

    override fun onImageSelected(path: String) {
        launch {
            view.hideImageSendFeature()
            view.startImageUploadProgress()

            val messageSendEvent = sendImage(path)

            handleImageSendResponse(messageSendEvent)

            view.stopImageUploadProgress()
            // After the upload, the image feature is restored according to the current permission.
            handleConversationPermission(conversation?.conversationPermission)
            // Cleared so a later capture cannot resend the same file.
            tempImageFile = null
            loadLastMessage()
        }
    }
}
