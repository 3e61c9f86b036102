package kz.albevo.message.conversation.presentation

import androidx.lifecycle.LifecycleObserver
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.message.common.domain.model.ViewVisibility
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.presentation.model.AttachAdvertState
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.AttachLocationState
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.conversation.presentation.model.InputButtonsVisibility
import kz.albevo.message.data.BlockState
import kz.albevo.message.data.MessageEvent
import kz.albevo.message.data.MessagesCacheProvider
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.model.ActiveConversation
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.push.NotificationManager
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler
import kz.albevo.websocket.domain.MessagingController

class ConversationPresenter(
    private val conversationRepository: ConversationRepository,
    private val messagingController: MessagingController,
    private val userRepository: UserRepository,
    private val audioRecordConfiguration: AudioRecordConfiguration,
    private val messagesCacheProvider: MessagesCacheProvider,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val conversationSource: ConversationSource,
    private val notificationManager: NotificationManager,
    private val defaultSubscriptionCallback: DefaultSubscriptionCallback,
    private val messageListController: ConversationMessageListController,
    private val ioContext: CoroutineContext,
    private val isVoiceMessageRecordingEnabled: Boolean = false,
    private val isSendImageFeatureVisible: Boolean = false,
    private val isSendLocationFeatureVisible: Boolean = false,
    private val isSendAdvertFeatureVisible: Boolean = false,
    private val isSendReportFeatureVisible: Boolean = false,
    private val isUserAuthorized: Boolean = false
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope,
    ConversationMessagesController {

    private var localUserId = 0L
    private var user: User? = null
    private var isImageSendDisabledMessageVisible = false
    private var attachingAdvert: OwnAdvertData? = null

    private fun handleInputButtonsVisibility(inputText: String) {
        val inputTextHasContent = inputText.isNotEmpty()
        val hasAttachedAdvert = attachingAdvert != null

        // Text or an attached advert shows the add button and hides the voice and photo buttons.
        val addButtonVisibility = when {
            inputTextHasContent -> ViewVisibility.Visible
            hasAttachedAdvert -> ViewVisibility.Visible
            else -> ViewVisibility.Gone
        }

        val voiceMessageButtonVisibility = when {
            inputTextHasContent -> ViewVisibility.Gone
            hasAttachedAdvert -> ViewVisibility.Gone
            // null rather than Gone is passed when the feature is off and nothing hides the
            // button.
            isVoiceMessageRecordingEnabled -> ViewVisibility.Visible
            else -> null
        }

        val photoButtonVisibility = when {
            inputTextHasContent -> ViewVisibility.Gone
            hasAttachedAdvert -> ViewVisibility.Gone
            isSendImageFeatureVisible -> ViewVisibility.Visible
            else -> null
        }

        view.setButtonsVisibility(
            InputButtonsVisibility(
                addButtonVisibility = addButtonVisibility,
                voiceMessageButtonVisibility = voiceMessageButtonVisibility,
                photoButtonVisibility = photoButtonVisibility
            )
        )
    }

    private fun setActiveConversationStopped() {
        conversationRepository.setActiveConversation(
            ActiveConversation.Stopped(messageReceiverId)
        )
    }

    private fun isOwnAdvert(): Boolean {
        // With no advert data the comparison is null == localUserId, which is always false.
        return conversationSource.advertData?.ownerId == localUserId
    }

    private fun handleSelectImage() {
        // A null conversation or permission counts as not allowed.
        if (isSendImageFeatureVisible && conversation?.conversationPermission?.sendPhoto ?: false) {
            view.hideAttachDialog()
            view.showImageSourceSelection()
        } else {
            if (!isImageSendDisabledMessageVisible) {
                view.showImageSendDisabledMessage(getAttachImageState())
            } else {
                view.hideImageSendDisabledMessage()
            }
        }
    }

    private fun getAttachImageState(): AttachImageState {
        if (!isSendImageFeatureVisible) {
            return AttachImageState.Gone
        }

        val imageUploadFinished = isImageUploadFinished()
        val isSendPhotoAllowed = conversation?.conversationPermission?.sendPhoto ?: false

        // An upload in progress wins over a missing permission, so DisabledWhileSending is shown
        // even when sendPhoto is false.
        return if (imageUploadFinished && isSendPhotoAllowed) {
            AttachImageState.Enabled
        } else if (!imageUploadFinished) {
            AttachImageState.DisabledWhileSending
        } else {
            AttachImageState.DisabledWithoutPermission
        }
    }

    private fun isImageUploadFinished(): Boolean {
        // With no upload ever started, the job is null and counts as finished.
        return imageUploadJob?.isCompleted ?: true
    }

    private fun getAttachLocationState(): AttachLocationState {
        if (!isSendLocationFeatureVisible) return AttachLocationState.Gone
        return if (conversation?.conversationPermission?.sendPhoto == true) {
            AttachLocationState.Enabled
        } else {
            AttachLocationState.DisabledWithoutPermission
        }
    }

    private fun getAttachAdvertState(): AttachAdvertState {
        // Both authorization and the feature flag are required, otherwise the option is hidden.
        return if (isUserAuthorized && isSendAdvertFeatureVisible) {
            AttachAdvertState.Enabled
        } else {
            AttachAdvertState.Gone
        }
    }

    private fun isAttachReportVisible(): Boolean {
        return if (isSendReportFeatureVisible) {
            // Even with the feature on, the report option needs the sendReport permission, and a
            // null conversation hides it.
            conversation?.conversationPermission?.sendReport ?: false
        } else {
            false
        }
    }

    private fun shouldShowError(throwable: Exception): Boolean {
        // Coroutine cancellation is excluded so that leaving the screen or cancelling a job does
        // not surface an error.
        return throwable !is CancellationException
    }

    // Rejects names that could point outside the target directory
    private fun isValidFileName(fileName: String): Boolean {
        return !fileName.contains("..")
    }

    private fun clearNotifications() {
        conversation?.let {
            // toInt keeps only the low 32 bits of the id, so an id of 4294967297 clears
            // notifications for 1.
            notificationManager.clearNotifications(ACTION_TYPE_MESSAGES, it.id.toInt())
        }
    }

    /**
     * The block view is offered only while the user is not already blocked.
     */
    private fun isBlockViewAvailable() = blockState.isBlockViewAvailable && !blockState.isBlocked

    private fun shouldRefreshUser(): Boolean {
        return audioRecordConfiguration.isAddedPhonesCheckNeeded
    }

    // Reads the user from cache when there is no internet connection
    private fun refreshCurrentUserCache() {
        launch(ioContext) {
            val isInternetConnectionAvailable = connectionStatusProvider.isInternetConnectionAvailable()
            user = userRepository.getCurrentUser(!isInternetConnectionAvailable)
        }
    }

    internal suspend fun bindUserId() {
        val user = userRepository.getCurrentUser(true)
        // This passes true, the value refreshCurrentUserCache passes when offline. With no user,
        // -1 is stored, so isOwnAdvert is false for any advert owned by a real id.
        localUserId = user?.localId ?: -1
    }

    private fun getBlockStateIfNeed() = if (shouldShowUserBlock()) blockState else null

    private suspend fun handleException(throwable: Exception) {
        val cachedMessages = messagesCacheProvider.read(messageReceiverId)
        // Cached messages, when present, are shown in place of the error.
        if (cachedMessages != null) {
            handleLoadedMessagesResponse(cachedMessages, hasOnlyBotMessages = true)
        } else {
            view.showError(throwable)
        }
    }

    private fun hideAttachingAdvert(inputText: String = "") {
        // The advert is cleared first because handleInputButtonsVisibility reads attachingAdvert
        // when choosing button visibility.
        attachingAdvert = null
        handleInputButtonsVisibility(inputText = inputText)
        view.hideOwnAdvertPreview()
    }

    private suspend fun subscribeToNewMessages() {
        val channel = channel() ?: return
        withContext(ioContext) {
            messagingController.subscribe(channel, defaultSubscriptionCallback)
        }
    }

    private fun updateMessages(
        messages: List<ServerMessage>,
        replySpeedLocale: ConversationReplySpeed,
        shouldScrollToBottom: Boolean
    ) {
        // True as soon as one message is not a system message, and false for an empty list.
        val containsMinorMessages = messages.any { !it.isSystemMessage }
        markAsRead(messages)

        val messageList = messageListController.updateMessageList(
            messages,
            replySpeedLocale,
            localUserId,
            getBlockStateIfNeed()
        )

        view.showMessages(messageList, containsMinorMessages)
        scrollToBottomIfNeeded(shouldScrollToBottom)
        view.hideLoader(0)
    }

    private fun isBotConversation(conversation: Conversation): Boolean {
        return conversation.other.isBot
    }

    private fun setActiveConversationStarted() {
        conversationRepository.setActiveConversation(
            ActiveConversation.Started(messageReceiverId)
        )
    }

    private var conversation: Conversation? = null

    private var blockState: BlockState = BlockState()
    private var imageUploadJob: Job? = null

    lateinit var view: ConversationContract.View

    override fun onFileCopiedToInternalMemory(fileName: String, path: String, mimeType: String) {
        // The send runs on this presenter's scope, so it is not awaited by the caller.
        launch { sendFile(fileName, path, mimeType) }
    }

    // Channel name is the conversation id prefixed with "$"; null when the id is not known
    internal fun channel(): String? {
        // The loaded conversation's id takes precedence over the id the screen was opened with.
        val messageReceiverId = conversation?.id ?: conversationSource.conversationId
        // 0 and -1 are both treated as "no id", so no channel name is built for them.
        val isIdValid = messageReceiverId != 0L && messageReceiverId != -1L
        return if (isIdValid) {
            val sin = "$"
            "$sin${messageReceiverId}"
        } else {
            null
        }
    }

    private suspend fun sendImage(
        path: String
    ): MessageEvent.MessageSendEvent = coroutineScope {
        // When channel() is null this returns without subscribing, and the upload still runs.
        subscribeToNewMessages()
        val imageUploadJob = async(ioContext) { uploadImage(path) }
        // The job is stored before awaiting so that isImageUploadFinished reports false while the
        // upload runs. The qualified name is needed because the local val shadows the property.
        this@ConversationPresenter.imageUploadJob = imageUploadJob
        imageUploadJob.await()
    }

    companion object {
        const val ACTION_TYPE_MESSAGES = "messages"
    }
}
