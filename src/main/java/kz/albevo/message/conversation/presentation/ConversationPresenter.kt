/*
 * Drives a single chat screen as the presenter between a ConversationContract.View and the
 * messaging back end. It loads pages of messages through ConversationRepository, turns them into
 * display rows with ConversationMessageListController, and pushes those rows to the view. Outgoing
 * text, files, audio, locations and images are first inserted as local rows through the list
 * controller, then handed to MessageQueueFacade or the upload use cases on ioContext. The queue's
 * Observer later replaces those rows with server ones or marks them as failed. Socket events reach
 * the presenter only between onResume, which registers it on DefaultSubscriptionCallback, and
 * onPause, which clears it; every coroutine runs on uiContext under one Job, so nothing launched
 * after detachView runs.
 */
package kz.albevo.message.conversation.presentation

import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.io.File
import java.net.URI
import java.util.Date
import java.util.Observer
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.authentication.domain.UpdateUserCacheListener
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.fileuploader.domain.FileMessageCopyUseCase
import kz.albevo.fileuploader.domain.FileMessageUploadUseCase
import kz.albevo.imagesourceselection.domain.model.ImageSource
import kz.albevo.imagesourceselection.presentation.ImageSourceSelectListener
import kz.albevo.imageviewer.presentation.model.Image
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.R
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.common.domain.model.ToastDuration
import kz.albevo.message.common.domain.model.ViewVisibility
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.attach.presentation.model.AttachConfigData
import kz.albevo.message.conversation.attach.report.data.ReportFileController
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.conversation.domain.BlockUserResponse
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.ReportUserResponse
import kz.albevo.message.conversation.domain.FileValidationUseCase
import kz.albevo.message.conversation.domain.model.ConversationContentType
import kz.albevo.message.conversation.domain.model.SendMessageCallbackData
import kz.albevo.message.conversation.imagefile.domain.ImageFileRepository
import kz.albevo.message.conversation.messages_list.domain.model.AdvertMessageComponentAdvertStatus
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.presentation.adapter.audio.SimpleMediaPlayerProvider
import kz.albevo.message.conversation.presentation.model.AdvertParameters
import kz.albevo.message.conversation.presentation.model.AttachAdvertState
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.AttachLocationState
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.ConversationMemento
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.conversation.presentation.model.InputButtonsVisibility
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData
import kz.albevo.message.conversation.presentation.model.PhoneShowCallbackData
import kz.albevo.message.conversation.presentation.model.SendMessageDelegateData
import kz.albevo.message.conversations.domain.GetOnlineStatusesFlowUseCase
import kz.albevo.message.data.BlockState
import kz.albevo.message.data.MessageEvent
import kz.albevo.message.data.MessagesCacheProvider
import uz.avtoelon.data.AvtoelonSdkCodesHandler as TorvilioSdkCodesHandler
import kz.albevo.message.data.model.MessageQueueResultData
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.MessageQueueFacade
import kz.albevo.message.domain.model.ActiveConversation
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.ConversationPermission
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.ServerMessageError
import kz.albevo.message.domain.model.ServerMessageErrorType
import kz.albevo.message.domain.model.component.MessageComponentButton
import kz.albevo.message.domain.model.component.MessageComponentModelAnalytics
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.MessageQueueRequestAnalyticsData
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.message.extension.isLoggedIn
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.permissions.Permission
import kz.albevo.push.NotificationManager
import kz.albevo.reportsender.domain.ReportProvider
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.collections.replaceFirst
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler
import kz.albevo.websocket.domain.MessagingController
import kz.albevo.websocket.domain.model.ActionAllows
import kz.albevo.websocket.domain.model.MessageRead

/**
 * Log tag shared by every Logger call in the presenter.
 */
private val TAG = Logger.makeLogTag("ConversationPresenter")
/**
 * Page size used by loadMessagesLoadedEvent when no limit is passed, so both the first load and
 * each backward page ask for this many messages.
 */
private const val MESSAGES_PAGE_LIMIT = 20

/**
 * Implements the screen contract together with the socket, permission, image-source, user-cache
 * and file-copy callback interfaces, so one object is registered with each source. Every thread
 * hop goes through ioContext and uiContext, which default to Dispatchers.IO and Dispatchers.Main
 * and can be replaced through the constructor.
 */
class ConversationPresenter(
    private val conversationSource: ConversationSource,
    private val defaultSubscriptionCallback: DefaultSubscriptionCallback,
    private val messagingController: MessagingController,
    private val notificationManager: NotificationManager,
    private val resourceManager: ResourceManager,
    private val connectionStatusProvider: ConnectionStatusProvider,
    internal val conversationRepository: ConversationRepository,
    private val imageFileRepository: ImageFileRepository,
    private val permissionRepository: PermissionRepository,
    internal val messageConfigProvider: MessageConfigProvider,
    private val audioRecordConfiguration: AudioRecordConfiguration,
    private val auth: Auth?,
    private val messagesCacheProvider: MessagesCacheProvider,
    private val userRepository: UserRepository,
    private val simpleMediaPlayerProvider: SimpleMediaPlayerProvider,
    private val fileDownloader: FileDownloader,
    private val shortcutBadgeCallback: ShortcutBadgeCallback,
    internal val conversationCallback: ConversationCallback,
    private val conversationNavigationObservable: ConversationNavigationObservable,
    private val messageReadEventFactory: MessageReadEventFactory,
    private val messageQueueFacade: MessageQueueFacade,
    private val fileValidationUseCase: FileValidationUseCase,
    private val getOnlineStatusesFlowUseCase: GetOnlineStatusesFlowUseCase,
    private val fileMessageUploadUseCase: FileMessageUploadUseCase,
    private val fileMessageCopyUseCase: FileMessageCopyUseCase,
    private val messageListController: ConversationMessageListController,
    private val reportProvider: ReportProvider,
    private val reportFileController: ReportFileController,
    private val blockUserResponse: BlockUserResponse,
    private val reportUserResponse: ReportUserResponse,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main,
) : ConversationContract.Presenter,
    ConversationContract.AudioDelegatePresenter,
    ConversationContract.ImageSenderPresenter,
    UpdateUserCacheListener,
    ImageSourceSelectListener,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope,
    ConversationMessagesController {

    // Read once at construction; shouldShowOnlineStatus() returns this cached value, so later
    // config changes are not picked up.
    private val shouldShowOnlineStatus = messageConfigProvider.shouldShowOnlineStatus()

    // Starts as EmptyConversationView and is reset to it on detach, on a finishing pause and on
    // destroy, so calls after the screen is gone reach the empty view.
    internal var view: ConversationContract.View = EmptyConversationView
        private set
    // Set when the block confirmation opens and read by handleBlockUserSuccess for the callback
    // value; cleared on success or cancel, and kept across a retry.
    private var blockButtonSource: BlockButton? = null
    // Status values written in this class: 1 after a successful or already-done block, 2 after a
    // UserBlocked server error, and -1 when updateBlockStateStatus resets it. onSendMessageClicked
    // refuses to send while it is 2.
    private var blockState = BlockState(false)

    // Set by onFileSelected before its checks, so the onResume that follows the return from the
    // file picker skips one reload and clears the flag.
    private var onFileSelection = false

    // Held so onDestroy can remove the presenter as observer and drop the reference.
    private var lifecycle: Lifecycle? = null

    // Starts from the source and is filled or updated by setConversation after loads; it may be
    // null or have id 0 until the server answers.
    internal var conversation: Conversation? = conversationSource.conversation
        private set

    // Components whose show analytics already fired; saved in the memento so a recreated screen
    // does not report them again.
    private val shownMessageComponents = LinkedHashSet<MessageComponentPositionData>()

    // Parent of every coroutine launched through coroutineContext; cancelled in detachView.
    private val job = Job()
    // -1 until bindUserId reads the current user; the list controller uses it when building rows,
    // and isOwnAdvert compares the advert owner with it.
    private var localUserId: Long = -1
    // Once true, getMessageReceiver stops targeting the advert and targets the conversation.
    private var isFirstMessageSent: Boolean = false
    // Set by a bot button click and not cleared anywhere in this class, after which
    // scrollToBottomIfNeeded scrolls smoothly on every update.
    private var isWaitingMessageFromBot: Boolean = false
    // True while the source advert preview belongs on screen; it feeds send analytics and the
    // unknown-sender check, and sending clears it.
    private var isAdvertPreviewAvailable: Boolean = false
    // Lets onNeedToLoadMoreMessages ignore its first call.
    private var isFirstLoadingMoreMessages: Boolean = true
    // Cleared once focusToFirstUnreadMessage has scrolled to the new-messages separator.
    private var isFirstMessagesScreenLoad: Boolean = true
    // Set when the user dismisses the unknown-sender dialog by choosing to send, so later loads
    // keep it hidden.
    private var isUnknownSenderDialogHiddenByUser: Boolean = false

    // Taken from each loaded conversation; a blank value hides the FAQ view and onFaqClicked opens
    // this link.
    private var supportGuideLink: String = ""
    // Own advert picked from the attach dialog; sent with the next text message and cleared after
    // that send or when its preview is closed.
    private var attachingAdvert: OwnAdvertData? = null

    // Taken from the provider in onCreate; onPause pauses it, or lets the provider destroy it when
    // the activity is finishing.
    private var simpleMediaPlayer: SimpleMediaPlayer? = null

    // These feature flags are read once from messageConfigProvider; they decide whether a button
    // or attach option exists, while the per-conversation permission decides whether it can be
    // used.
    private val isVoiceMessageRecordingEnabled = messageConfigProvider.voiceMessageRecordingEnabled()
    private val isSendImageFeatureVisible = messageConfigProvider.conversationSendImageFeatureVisible()
    private val isSendLocationFeatureVisible = messageConfigProvider.attachLocationEnabled()
    private val isSendAdvertFeatureVisible = messageConfigProvider.attachAdvertEnabled()
    private val isSendReportFeatureVisible = messageConfigProvider.attachReportEnabled()
    // A null auth counts as not authorized; together with the advert feature flag this gates the
    // own-advert attach option.
    private val isUserAuthorized = auth != null && auth.isLoggedIn()

    // Camera target created before takePicture; its path is kept in the memento so onImageCaptured
    // still finds it after the screen is recreated.
    private var tempImageFile: File? = null

    // Collector of online statuses; restarted in onStart and cancelled in onStop.
    private var collectOnlineStatusesJob: Job? = null
    // The Deferred from sendImage; while it is active, image sending stays disabled and the attach
    // dialog reports DisabledWhileSending.
    private var imageUploadJob: Job? = null

    // Tracks the view's reports through onImageSendDisabledMessageShown and
    // onImageSendDisabledMessageHidden, so handleSelectImage can toggle the message.
    private var isImageSendDisabledMessageVisible = false

    // Latest message load; onNeedToLoadMoreMessages skips while it runs and onNewMessages waits
    // for it.
    private var loadMessagesJob: Job? = null
    // Delayed reload started after an image send; replaced on each call and cancelled when socket
    // messages arrive first.
    private var loadLastMessageJob: Job? = null

    // Written on ioContext by onUpdateUserCache and refreshCurrentUserCache.
    private var user: User? = null

    // Every launch without an explicit context therefore runs on uiContext as a child of job.
    override val coroutineContext: CoroutineContext
        get() = coroutineContextLazy.value

    // Receives MessageQueueFacade notifications; added in attachView and removed in detachView, so
    // queue results are only handled while a view is attached.
    private val messageSentResultObserver =
        Observer { _, arg -> handleMessageSentResult(arg!!) }

    // Combined on first access, which happens after job is initialized.
    private val coroutineContextLazy = lazy {
        uiContext + job
    }

    override fun attachView(view: ConversationContract.View) {
        // observe for messageSuccess
        messageQueueFacade.addObserver(messageSentResultObserver)
        this.view = view
    }

    // After job.cancel() any launch in this presenter starts already cancelled, so the presenter
    // is not reused after detach.
    override fun detachView() {
        // remove observer
        messageQueueFacade.deleteObserver(messageSentResultObserver)
        job.cancel()
        view = EmptyConversationView
    }

    // The @OnLifecycleEvent methods below are only called after this registration.
    override fun attachLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        this.lifecycle?.addObserver(this)
    }

    // Captures the conversation, block state, preview flag, shown components and temp image path
    // for recreation.
    override fun getState(): ConversationMemento {
        return ConversationMemento(
                conversation,
                blockState,
                isAdvertPreviewAvailable,
                shownMessageComponents,
            tempImageFile?.path
        )
    }

    // Restored components are added to the current set, so duplicates collapse; a null temp path
    // leaves tempImageFile null.
    override fun setState(memento: ConversationMemento) {
        conversation = memento.conversation
        isAdvertPreviewAvailable = memento.isAdvertPreviewAvailable
        shownMessageComponents.addAll(memento.shownMessageComponents)
        tempImageFile = memento.tempImagePath?.let { File(it) }

    }


    // Reloads with the receiver that getMessageReceiver gives at the time of the click.
    override fun onRepeatLoadingClicked() {
        loadConversationMessages()
    }

    // The socket unsubscribe runs in GlobalScope, so it is not tied to job and still runs if the
    // screen is detached meanwhile. Deletion is skipped for conversation ids of 0 or below.
    override fun onDeleteConversationConfirmed() {
        channel()?.let { channel ->
            GlobalScope.launch(ioContext) {
                messagingController.unsubscribe(channel, defaultSubscriptionCallback)
            }
        }
        conversation?.let {
            if ((it.id) <= 0) return

            deleteConversation(conversationId = it.id)
        }
    }



    // Status 2 stops the send before anything reaches the list. Otherwise the list controller
    // builds a local row and the outgoing message; a null update ends the send without feedback.
    // sendMessage is called before isAdvertPreviewAvailable is cleared, so the analytics it
    // captures still see the preview.
    override fun onSendMessageClicked(message: String) {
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
            isAdvertPreviewAvailable = false
            conversationCallback.onSendMessageClick(
                conversationSource.advertSource,
                conversationSource.advertTypeInAdvertList
            )
            hideAttachingAdvert()
            hideAdvertPreview()
        }
    }

    // Acts only while the image-send-disabled message is visible, and then hides it on any
    // keyboard change.
    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        with(view) {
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


    // Any read event refreshes the read dates of the whole loaded list on uiContext.
    override fun onMessageRead(
        messageRead: MessageRead,
        channel: String
    ) {
        launch {
            updateMessagesReadDate()
        }
    }

    // Payloads for another receiver id and empty payloads are ignored. A pending loadLastMessage
    // reload is cancelled because the socket has already delivered newer messages.
    override fun onNewMessages(messagesResponse: MessagesResponse) {
        val conversation = messagesResponse.conversation
        if (!isActiveConversation(conversation)) {
            return
        }

        if (messagesResponse.messages.isEmpty()) {
            return
        }

        if (loadLastMessageJob?.isActive == true) {
            loadLastMessageJob?.cancel()
        }

        launch {
            // With an empty list a full load is started first; it sets loadMessagesJob, so the
            // join below waits for it and the socket messages are merged on top of the loaded
            // page.
            if (messageListController.isEmpty()) {
                loadConversationMessages()
            }

            // Let a running message load finish before the new messages are applied
            if (loadMessagesJob?.isActive == true) {
                loadMessagesJob?.join()
            }
            handleNewMessageResponse(messagesResponse)
        }
    }

    override fun updateMessages() {
        loadConversationMessages()
    }

    // A null id does nothing; the single message is fetched on ioContext and merged into the list
    // on uiContext.
    override fun updateMessage(messageId: Long?) {
        messageId?.let {
            launch {
                view.showLoader(0)
                val updateMessageEvent = withContext(ioContext) {
                    fetchMessageUpdate(it)
                }
                handleLoadedMessageUpdate(updateMessageEvent)
            }
        }
    }

    // Events for other conversations are ignored. The new permission is stored on the conversation
    // so later attach-state checks read it, and the image controls are refreshed.
    override fun onPermissionChanged(actionAllows: ActionAllows) {
        val conversation = this.conversation ?: return

        if (conversation.id != actionAllows.conversationId) {
            return
        }

        conversation.conversationPermission = actionAllows.permission
        handleConversationPermission(actionAllows.permission)
    }

    // All sending is disabled first. While the receiver is still the advert, the view shows an
    // empty conversation instead of an error; otherwise the code is mapped to a string resource,
    // shown and forwarded as text.
    override fun onConversationNotFound(errorCode: Int) {
        handleConversationPermission(ConversationPermission(false))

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

    // The list is updated first so the row changes at once, and the queue operation follows on
    // ioContext. Retry passes false to the list controller; results other than Retry and Delete do
    // nothing.
    override fun onLocalMessageActionDialogItemSelected(messageActionsDialogResult: MessageActionsDialogResult) {
        if (messageActionsDialogResult is MessageActionsDialogResult.Retry) {
            val messageId = messageActionsDialogResult.messageId
            updateMessages(
                messageListController.getUpdatedByResendServerMessageList(
                    messageId,
                    false
                ), ConversationReplySpeed(), false
            )
            launch(ioContext) {
                messageQueueFacade.resendMessage(messageId)
            }

        } else if (messageActionsDialogResult is MessageActionsDialogResult.Delete) {
            val messageId = messageActionsDialogResult.messageId
            updateMessages(
                messageListController.getUpdatedByRemoveServerMessageList(messageId),
                ConversationReplySpeed(), false
            )
            launch(ioContext) {
                messageQueueFacade.deleteMessage(messageId)
            }
        }
    }

    override fun onDeleteConversationClicked() {
        view.showDeleteConversationConfirmation()
    }

    override fun onDeleteConversationCancelled() {
        view.hideDeleteConversationConfirmation()
    }

    // The button is kept for the success callback; nothing is blocked until the confirmation is
    // accepted.
    override fun onBlockUserClicked(blockButton: BlockButton) {
        this.blockButtonSource = blockButton
        view.showBlockUserConfirmation()
    }

    override fun onReportUserClicked() {
        view.showReportUserConfirmation()
    }

    // Remembers the dismissal so handleUnknownSenderVisibility keeps the dialog hidden on later
    // loads.
    override fun onSendMessageButtonClicked() {
        hideUnknownSender()
        isUnknownSenderDialogHiddenByUser = true
    }

    // Repeats the whole confirmed path, reusing the stored blockButtonSource.
    override fun onBlockUserRetryClicked() {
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

    // The path comes from tempImageFile, set in onCameraPermissionsGranted; without it nothing is
    // sent and only an error is logged.
    override fun onImageCaptured() {
        val tempImageFilePath = tempImageFile?.path
        if (tempImageFilePath != null) {
            onImageSelected(tempImageFilePath)
        } else {
            Logger.e(TAG, "Temp image file is null")
        }
    }

    // Input is locked while sendImage uploads, then the permission decides whether the image
    // button returns. If imageUploadJob is cancelled, await ends with CancellationException and
    // the steps after it do not run, so onImageUploadCancelClicked restores the controls itself.
    override fun onImageSelected(path: String) {
        launch {
            view.hideImageSendFeature()
            view.startImageUploadProgress()

            val messageSendEvent = sendImage(path)

            handleImageSendResponse(messageSendEvent)

            view.stopImageUploadProgress()
            handleConversationPermission(conversation?.conversationPermission)
            // The camera file is used for one send only; a new capture creates a new one.
            tempImageFile = null
            // Fetches the latest messages after a short delay, as handled in loadLastMessage.
            loadLastMessage()
        }
    }

    override fun onImageUploadCancelClicked() {
        // Order: stop the progress UI, cancel the upload job, then restore input controls from the
        // permissions, then clear its data on ioContext.
        launch {
            view.stopImageUploadProgress()
            imageUploadJob?.cancel()
            handleConversationPermission(conversation?.conversationPermission)
            withContext(ioContext) {
                clearImageUploadData()
            }
        }
    }

    // A denied permission does nothing. getTempImageFile gives a result and an exception that are
    // checked independently: a result opens the camera, an exception is shown and logged.
    override fun onCameraPermissionsGranted(isGranted: Boolean) {
        if (!isGranted) return
        imageFileRepository
            .getTempImageFile()
            .apply {
                result?.run {
                    tempImageFile = this
                    view.takePicture(this)
                }
                exception?.run {
                    view.showError(this)
                    Logger.e(TAG, exception!!.localizedMessage, exception)
                }
            }
    }

    override fun onGalleryPermissionGranted(isGranted: Boolean) {
        if (!isGranted) return
        view.checkGallery()
    }

    // The flag is cleared even without advert data; the view is only told to hide when the source
    // has an advert.
    override fun hideAdvertPreview() {
        if (!isAdvertPreviewAvailable) return
        conversationSource.advertData?.run { view.hideAdvertisementPreview() }
        isAdvertPreviewAvailable = false
    }

    override fun onMessageTextChanged(text: String) {
        handleInputButtonsVisibility(text)
    }

    // Example: with source advertId 55 and no successful send yet, the receiver is (55, ToAdvert)
    // even if a conversation id is known; after the first success it becomes the loaded
    // conversation id, or the source conversationId when none is loaded. messageReceiverId derives
    // from this, so cache keys, active-conversation state and queue-result filtering all switch
    // together.
    override fun getMessageReceiver(): MessageReceiver {
        val existingAdvertId = conversationSource.advertData?.advertId
        val currentAdvertConversationId = conversation?.id
        val conversationSourceId = conversationSource.conversationId

        return when {
            (existingAdvertId != null) && !isFirstMessageSent -> {
                MessageReceiver(existingAdvertId, MessageDestination.ToAdvert)
            }
            (currentAdvertConversationId != null) -> {
                MessageReceiver(currentAdvertConversationId, MessageDestination.ToConversation)
            }
            else -> {
                MessageReceiver(conversationSourceId, MessageDestination.ToConversation)
            }
        }
    }

    // The first flag is true when the source preview or an attached own advert goes with the
    // message; the snapshot is taken when the caller builds a send request.
    override fun getMessageRequestAnalyticsData(): MessageQueueRequestAnalyticsData {
        return MessageQueueRequestAnalyticsData(
            isAdvertPreviewAvailable || isAdvertAttaching,
            isOwnAdvert(),
            isAdvertPreviewAvailable,
            conversationSource.advertSource,
            conversationSource.messageSource,
            conversationSource.advertData,
            conversationSource.advertTypeInAdvertList,
            conversation?.type
        )
    }

    // Server errors are handled and forwarded with their mapped text; other exceptions are shown
    // unless they are CancellationException, and the callback then gets the no-connection string.
    // In both cases the image controls are reapplied from the current permission.
    override fun onFileUploadFailed(exception: Exception) {
        when (exception) {
            is ServerResponseException -> {
                handleServerException(exception)
                conversationCallback.onSendError(getErrorMessage(exception))
            }
            else -> {
                if (shouldShowError(exception)) {
                    view.showError(exception)
                    conversationCallback.onSendError(resourceManager.getString(R.string.no_connection))
                }
            }
        }

        handleConversationPermission(conversation?.conversationPermission)
    }

    // Checks run in the order connection, format, size, stopping at the first failure; the flag is
    // set before them, so even a rejected file skips the next reload in onResume. Copying runs on
    // ioContext and reports back through onFileCopiedToInternalMemory or onFileCopyFailed.
    override fun onFileSelected(size: Long, mimeType: String, path: String, fileName: String) {
        onFileSelection = true
        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            view.showError(R.string.no_connection)
            return
        }
        if (!fileValidationUseCase.isValidFormat(mimeType)) {
            view.showError(R.string.error_not_valid_file_message_format)
            return
        }
        if (!fileValidationUseCase.isValidSize(size)) {
            view.showError(R.string.error_not_valid_file_message_size)
            return
        }
        launch(ioContext) { fileMessageCopyUseCase.execute(fileName, path, mimeType, this@ConversationPresenter) }
    }

    // Adds the local audio row built by the list controller and scrolls to it.
    override fun onLocalAudioSendSuccess(conversationId: Long, audioFile: AudioFile) {
       launch {
           val sendAudioUpdate = messageListController.getSendAudioUpdate(audioFile)
           updateMessages(sendAudioUpdate.updatedMessages, shouldScrollToBottom = true)
       }
    }

    // File attach follows the sendDocument permission alone and is false without a conversation or
    // permission; the other options combine feature flags, permissions and upload state.
    override fun onAttachClicked() {
        view.showAttachDialog(
            AttachConfigData(
                attachImageState = getAttachImageState(),
                attachLocationState = getAttachLocationState(),
                attachAdvertState = getAttachAdvertState(),
                isAttachFileVisible = conversation?.conversationPermission?.sendDocument ?: false,
                isAttachReportVisible = isAttachReportVisible()
            )
        )
    }

    // Stored until the next text send or preview close; with an advert attached the send button
    // shows even for empty input.
    override fun onAdvertAttach(advert: OwnAdvertData, inputText: String) {
        attachingAdvert = advert
        handleInputButtonsVisibility(inputText)
        view.showOwnAdvertPreview(advert)
    }

    override fun onOwnAdvertPreviewClose(inputText: String) {
        hideAttachingAdvert(inputText)
    }

    // A location takes the same local-row-then-queue path as text, with no raw text.
    override fun onLocationAttach(geoPoint: GeoPoint) {
        launch {
            messageListController.getSendLocationUpdate(geoPoint, getMessageReceiver()).run {
                sendMessage(localServerMessage, outgoingMessage)
                updateMessages(updatedMessages, shouldScrollToBottom = true)
            }
        }
    }

    override fun onAttachImageClick() {
        when {
            !isAttachImageEnabled() -> view.showImageSendDisabledMessageInDialog()
            else -> onImageSelectClicked()
        }
    }

    override fun onAttachAdvertClick() {
        view.hideAttachDialog()
        view.openOwnAdvertList()
    }

    override fun onAttachLocationClick() {
        when {
            !isAttachLocationEnabled() -> view.showLocationSendDisabledMessageInDialog()
            else -> {
                view.hideAttachDialog()
                view.openAttachLocation()
            }
        }
    }

    override fun onAttachFileClick() {
        view.hideAttachDialog()
        view.openFileStorage()
    }

    // The dialog closes before the connection check, so an offline attempt only shows the error.
    // The report is built on ioContext and turned into a file on uiContext; a null file shows the
    // send error, otherwise it is sent as a file with the default empty mime type.
    override fun onAttachReportClick() {
        view.hideAttachDialog()

        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            view.showError(R.string.no_connection)
            return
        }

        launch {
            withContext(ioContext) {
                reportProvider.getReport()
            }.run {
                val file = reportFileController.getReportFile(this)

                if (file == null) {
                    view.showError(R.string.fragment_dialog_conversation_app_report_send_error)
                } else {
                    sendFile(file.name, file.path)
                }
            }
        }
    }

    override fun onInstanceStateRestored() {
        view.getActionButtonCallbacks().onCallbackRestored()
    }

    // Reloads the current user on ioContext when the user cache changes.
    override fun onUpdateUserCache() {
        launch(ioContext) {
            user = userRepository.getCurrentUser(true)
        }
    }

    // Guards in order: a running load, a controller that needs no more, then the first call after
    // creation, which only clears isFirstLoadingMoreMessages. Once everything is loaded the
    // controller is told to stop, so later calls return at the second guard.
    override fun onNeedToLoadMoreMessages() {
        if (loadMessagesJob?.isActive == true) {
            return
        }

        if (messageListController.isNoNeedToLoadMessages) return

        if(isFirstLoadingMoreMessages){
            isFirstLoadingMoreMessages = false
            return
        }

        if (messageListController.isAllMessagesLoad) {
            messageListController.setNoNeedToLoadMoreMessages()
        } else {
            loadConversationMessages(topMessageId = messageListController.topMessageId, isNeedToLoadMore = true)
        }
    }

    // Only pending or failed rows open the local actions dialog; its last argument is true only
    // when a row is both pending and failed.
    override fun onMessageComponentLongClick(
        messageLocalId: String,
        messageType: MessageType,
        isPending: Boolean,
        hasError: Boolean
    ) {
        when {
            hasError -> view.showLocalMessageActionsDialog(messageLocalId, messageType, isPending && hasError)
            isPending -> view.showLocalMessageActionsDialog(messageLocalId, messageType, isPending && hasError)
            else -> Unit
        }
    }

    // Click analytics go out first for every component type, then the type decides the action.
    override fun onMessageComponentClicked(messageComponentData: MessageComponentData, position: Int) {
        sendClickEvent(messageComponentData)

        when {
            messageComponentData is MessageComponentData.Advert -> {
                val messageId = messageComponentData.messageId
                val advertLink = messageComponentData.advertLink
                val link = messageComponentData.link
                val storage = messageComponentData.storage
                val advertStatus = messageComponentData.advertStatus
                onAdvertClicked(messageId, advertLink, link, storage, advertStatus)
            }
            messageComponentData is MessageComponentData.AdvertImage -> {
                val messageId = messageComponentData.messageId
                val advertLink = messageComponentData.advertLink
                val link = messageComponentData.link
                val storage = messageComponentData.storage
                val advertStatus = messageComponentData.advertStatus
                onAdvertClicked(messageId, advertLink, link, storage, advertStatus)
            }
            messageComponentData is MessageComponentData.Image -> {
                val url = messageComponentData.fullImageUrl
                view.showImage(Image(url))
            }
            // Plain text is logged as not clickable, but its link, when present, is still opened.
            messageComponentData is MessageComponentData.PrimitiveText -> {
                Logger.w(TAG, "PostMessages component $messageComponentData at $position does not support click")
                messageComponentData.link?.let {
                    view.openUrl(it)
                }
            }
            // The view's callbacks are taken now and called in a coroutine; a call request from
            // them goes through onCallClicked with its analytics key as location.
            messageComponentData is MessageComponentData.ActionButton -> {
                val callbacks = view.getActionButtonCallbacks()
                launch {
                    callbacks.onActionButtonClicked(messageComponentData) { phones, advertId, analyticsKey ->
                        onCallClicked(phones, advertId, analyticsKey)
                    }
                }
            }
            messageComponentData is MessageComponentData.Location -> {
                launch {
                    onLocationClick(messageComponentData)
                }
            }
            // Here position indexes the rate options. onRateButtonClick first removes the buttons
            // locally, then the chosen option's path is sent as a message action, or an empty path
            // when it has none.
            messageComponentData is MessageComponentData.Rate -> {
                onRateButtonClick(messageComponentData)
                val path = messageComponentData.options[position].path
                path?.let { sendMessageAction(it) } ?: sendMessageAction("")
            }
            // Documents with no URL or text, or still loading, are ignored. Below API 33 a missing
            // storage permission only triggers the request; the user has to click again.
            messageComponentData is MessageComponentData.Document -> {
                val text = messageComponentData.text
                val fileUrl = messageComponentData.document

                if (fileUrl.isNullOrBlank() || text == null) {
                    return
                }

                if (messageComponentData.isLoading == true) {
                    return
                }

                if (shouldAskStoragePermission()) {
                    view.askStorageReadPermission()
                    return
                }

                val isValidFileName = isValidFileName(text)

                // A name containing ".." opens via URL only on Android Q (API 29); on other
                // versions it takes the normal path. Videos always open via URL; other documents
                // need createdAt, otherwise nothing opens.
                if (isValidFileName || Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
                    val mimeType = messageComponentData.mimeType
                    if (mimeType?.contains("video") == true) {
                        view.showDocumentViaUrl(messageComponentData.document)
                    } else {
                        messageComponentData.createdAt?.let {
                            view.showDocument(fileUrl, text, it)
                        }
                    }
                } else {
                    view.showDocumentViaUrl(messageComponentData.document)
                }
            }
            // Here position indexes buttons; after the action is sent, the whole message is
            // removed from the list by its id.
            messageComponentData is MessageComponentData.ButtonsGrid -> {
                val button = messageComponentData.buttons[position]
                onBotButtonClick(button)
                updateMessages(
                    messageListController.getUpdatedByRemoveServerMessageList(messageComponentData.messageId.toString()),
                    shouldScrollToBottom = false
                )
            }
            messageComponentData is MessageComponentData.SupportBotButton -> {
                onBotButtonClick(messageComponentData.button)
                updateMessages(
                    messageListController.getUpdatedByRemoveServerMessageList(messageComponentData.messageId.toString()),
                    shouldScrollToBottom = false
                )
            }
            // Here position indexes rateButtons, and the message stays in the list.
            messageComponentData is MessageComponentData.RateBotButtons -> {
                onBotButtonClick(messageComponentData.rateButtons[position])
            }
            messageComponentData is MessageComponentData.AgentAdvert -> onAgentAdvertClicked(messageComponentData.advertLink)
            else -> {
                openUrl(messageComponentData)
            }
        }
    }

    // Only components with show analytics are tracked. Each distinct position data reports once
    // per screen, restored screens included, and the server message's analytics are attached when
    // it is found.
    override fun onMessageComponentShown(messageComponentPositionData: MessageComponentPositionData) {
        val messageComponentData = messageComponentPositionData.messageComponentData
        val serverMessageToSend = messageListController.getServerMessage(messageComponentData.messageId)
        val show = messageComponentData.analytics?.show
        if (show != null) {
            if (shownMessageComponents.contains(messageComponentPositionData))
                return
            conversationCallback.onMessageShow(show, serverMessageToSend?.messageAnalytics)
            shownMessageComponents.add(messageComponentPositionData)
        }
    }

    // The thread id is null while the conversation is missing or has id 0. getPhoneViewsAdvertId
    // prefers the conversation's advert id unless it is -1.
    override fun onCallClicked(phones: List<String>, advertId: Long?, location: String?) {
        val conversationRemoteId = getConversationThreadId()

        val callbackData = PhoneShowCallbackData(
            conversationRemoteId,
            conversationSource.advertSource,
            conversationSource.resaleSource,
            conversationSource.advertTypeInAdvertList,
            getPhoneViewsAdvertId(advertId),
            advertId,
            conversationSource.advertData,
            location
        )

        conversationCallback.onCallClick(callbackData)
        view.showCallDialog(phones, conversationRemoteId, advertId)
    }

    override fun onRatingClicked(ratingUrl: String, context: Context) {
        conversationCallback.onRatingClicked(ratingUrl, context)
    }

    override fun onFaqClicked() {
        view.openFaqScreen(supportGuideLink)
    }

    // Drops cached server messages under the id chosen by getConversationId.
    override fun onActivityFinish() {
        messageListController.clearServerMessagesCache(getConversationId())
    }

    // Text input stays hidden until a load decides in updateInputBlockVisibility. Image sending
    // starts disabled until a conversation permission enables it, or hidden when the feature is
    // off. The socket subscription is tried now and again after each load, since channel() is null
    // until an id is known.
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        view.hideTextInput()
        simpleMediaPlayerProvider.createMediaPlayer()
        simpleMediaPlayer = simpleMediaPlayerProvider.getMediaPlayer()
        setActiveConversationStarted()

        if (conversationSource.advertData != null) isAdvertPreviewAvailable = true
        setAttachButtonVisibility()
        if (!isSendImageFeatureVisible) view.hideImageSendFeature() else view.disableImageSend()

        if (shouldRefreshUser()){
            refreshCurrentUserCache()
        }

        launch { subscribeToNewMessages() }
    }

    // Marks the conversation as started on each return to the foreground and restarts the
    // online-status collector.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        setActiveConversationStarted()
        subscribeToOnlineStatusesFlow()
    }

    // From here until onPause the presenter receives socket messages, permission changes and
    // controller calls. Online, messages are reloaded; offline, the user id is bound and the
    // controller's current list is shown with the no-connection error.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        showAdvertisementPreview()

        defaultSubscriptionCallback.conversationMessageHandler = this
        defaultSubscriptionCallback.conversationPermissionHandler = this
        defaultSubscriptionCallback.conversationMessagesController = this

        conversationNavigationObservable.subscribe { view.closeConversation() }

        when {
            // Проверяем возврат из внешнего приложения
            onFileSelection -> onFileSelection = false
            connectionStatusProvider.isInternetConnectionAvailable -> loadConversationMessages()
            else -> launch {
                bindUserId()
                val updatedServerMessages = messageListController.updatedServerMessageList
                val conversationReplySpeed = conversation?.conversationReplySpeed ?: ConversationReplySpeed()
                updateMessages(updatedServerMessages, conversationReplySpeed, false)
                view.showError(R.string.no_connection)
            }
        }
    }

    // When finishing, the view is swapped for the empty one before the player is destroyed; the
    // socket handlers and navigation subscription are cleared in every case.
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (view.isActivityFinishing()) {
            view = EmptyConversationView
            simpleMediaPlayerProvider.destroyMediaPlayer()
        } else {
            simpleMediaPlayer?.pause()
        }

        defaultSubscriptionCallback.conversationMessageHandler = null
        defaultSubscriptionCallback.conversationPermissionHandler = null
        defaultSubscriptionCallback.conversationMessagesController = null
        shortcutBadgeCallback.onConversationExit()

        conversationNavigationObservable.unsubscribe()
    }

    // The conversation is marked stopped while the screen is not visible and online statuses stop
    // being collected.
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        setActiveConversationStopped()
        unsubscribeFromOnlineStatusesFlow()
    }

    // Pending downloads are cancelled and the repository forgets the active conversation; removing
    // the lifecycle observer stops further events.
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        fileDownloader.cancelAll()
        conversationRepository.unsetActiveConversation()
        view = EmptyConversationView
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    // Defaults are evaluated per call, so the receiver reflects isFirstMessageSent at that moment.
    // The job is stored for onNeedToLoadMoreMessages and onNewMessages. bindUserId runs before the
    // page is fetched so rows are built with the right localUserId.
    private fun loadConversationMessages(
        messageReceiver: MessageReceiver = getMessageReceiver(),
        topMessageId: Long? = null,
        isNeedToLoadMore: Boolean = false
    ) {
        loadMessagesJob = launch {
            view.showLoader(0)
            withContext(ioContext) {
                loadConversationMessagesInBackground()
            }
            val messagesLoadedEvent = withContext(ioContext) {
                loadMessagesLoadedEvent(messageReceiver, topMessageId)
            }
            handleLoadedMessages(
                messagesLoadedEvent as MessageEvent.MessagesLoadedEvent,
                isNeedToLoadMore
            )
        }
    }

    // Analytics are captured before the upload starts on ioContext. The conversation id is
    // messageReceiverId, so it is the advert id until the first send succeeds; raw text is always
    // empty for files.
    private fun sendFile(localServerMessage: ServerMessage, outgoingMessage: Message) {
        val messageRequestAnalyticsData = getMessageRequestAnalyticsData()
        launch(ioContext) {
            fileMessageUploadUseCase.uploadFile(
                MessageQueueRequestData(
                    localId = localServerMessage.localId,
                    conversationId = messageReceiverId,
                    createdAt = localServerMessage.createdAt.orEmpty(),
                    rawMessageText = "",
                    message = outgoingMessage,
                    analyticsData = messageRequestAnalyticsData
                )
            )
        }
    }

    // Same request shape as sendFile but through MessageQueueFacade; the outcome returns through
    // messageSentResultObserver, matched by localId.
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
                    conversationId = messageReceiverId,
                    createdAt = localServerMessage.createdAt.orEmpty(),
                    rawMessageText = rawMessageText,
                    message = outgoingMessage,
                    analyticsData = messageRequestAnalyticsData
                )
            )
        }
    }

    // Bot conversations are cached under the receiver id so handleException can show them offline.
    // A pending initialMessageText is sent once after a successful load and then cleared. With no
    // response, a ServerResponseException or other Exception is handled; a null exception leaves
    // the screen as it is.
    private suspend fun handleLoadedMessages(
        event: MessageEvent.MessagesLoadedEvent,
        isLoadedMoreMessages: Boolean = false
    ) {

        event.response?.let { messagesResponse ->
            val newConversation = messagesResponse.conversation
            if (isBotConversation(newConversation)) {
                view.updateMenu(true)
                messagesCacheProvider.save(messagesResponse, messageReceiverId)
            }
            if (isLoadedMoreMessages) {
                handleLoadedMoreMessagesResponse(messagesResponse)
            } else {
                handleLoadedMessagesResponse(messagesResponse, false)
            }
            conversationSource.initialMessageText?.let {
                onSendMessageClicked(it)
                conversationSource.initialMessageText = null
            }
            view.hideLoader(3)
            updateOnlineStatus(messagesResponse.conversation.isOnline)
            supportGuideLink = messagesResponse.conversation.other.supportGuideLink
            updateFaqViewVisibility()
        } ?: run {
            when (val exception = event.exception) {
                is ServerResponseException -> handleServerException(exception)
                is Exception -> handleException(exception)
            }
        }
    }

    // The loader hides first in every case; a loaded message is merged into the list with the
    // current reply speed, user id and block row.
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

    // isAdvertOpened is read before isFirstMessageSent is set, because setting it flips
    // getMessageReceiver to the conversation. Example: a first message to advert 55 answered with
    // conversation 900 reloads from (900, ToConversation). Audio sends also drop the preview flag.
    private fun onMessageSentSuccess(conversationId: Long, isAudio: Boolean = false) {
        launch {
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

    // A null permission changes nothing. Branches go in order: feature on with sendPhoto enables
    // only when no upload runs; feature on without sendPhoto disables; feature off hides.
    private fun handleConversationPermission(conversationPermission: ConversationPermission?) {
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

    // The warning fires only when the id differs from the current conversation and from the source
    // id, and the source has no advert data. A missing conversation or one with id 0 is replaced
    // whole; otherwise only blockStatus is taken from the new one, so its permission and other
    // fields are not copied. The active conversation is marked again since the receiver id may
    // have changed.
    private fun setConversation(conversation: Conversation) {
        if (this.conversation?.id != conversation.id
            && (conversationSource.conversationId != conversation.id && conversationSource.advertData == null)) {
            Logger.w(TAG, "Received conversation have different id, than original")
            view.showUserIsNotPartOfConversationError()
        }

        if (this.conversation?.id?.toInt() == 0 || this.conversation == null) {
            this.conversation = conversation
        } else {
            blockState.status = conversation.blockStatus
            this.conversation?.blockStatus = conversation.blockStatus

        }
        setActiveConversationStarted()
    }

    // File and report options do not count here; the button hides only when image, advert and
    // location are all off.
    private fun setAttachButtonVisibility() {
        return if (!isSendImageFeatureVisible && !isSendAdvertFeatureVisible && !isSendLocationFeatureVisible) {
            view.hideAttachButton()
        } else {
            view.showAttachButton()
        }
    }

    // Without advert data nothing is shown, yet the flag is still set.
    private fun showAdvertisementPreview() {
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

    // Nothing happens without a conversation. The error of a failed Response is cast to Exception
    // for handleBlockUserException, and the loader hides after either branch.
    private fun blockUser() {
        conversation?.let {
            val conversationId = it.id
            launch {
                view.showLoader(0)
                val result = withContext(ioContext) {
                    blockUserResponse.execute(conversationId)
                }

                when (result) {
                    is Response.Success<*> -> handleBlockUserSuccess()
                    is Response.Error<*> -> handleBlockUserException(result.error as Exception)
                }
                view.hideLoader(0)
            }
        }
    }

    // Needs both a conversation and the other user's id; errors are shown directly, without
    // server-code mapping.
    private fun reportUser() {
        val userId = conversation?.other?.userId
        if (userId != null && conversation != null) {
            launch {
                view.showLoader(0)
                return@launch when (val result = withContext(ioContext) { reportUserResponse.execute(userId) }) {
                    is Response.Success<*> -> {
                        handleReportUserSuccess()
                    }
                    is Response.Error<*> -> view.showError(result.error as Throwable)
                }.also { view.hideLoader(0) }
            }
        }
    }

    // Status 1 marks the block as done; the block row and scroll follow, and the stored button
    // source is consumed by the callback.
    private fun handleBlockUserSuccess() {
        blockState.status = 1
        view.updateBlockState(blockState)
        conversationCallback.onBlockUserSuccess(blockButtonSource?.value, conversation?.advertId, getConversationThreadId())
        blockButtonSource = null
        updateBlockUserItem()
        view.scrollToLastPosition(false)
    }

    private fun handleReportUserSuccess() {
        conversationCallback.onReportUserSuccess(conversation?.advertId, getConversationThreadId())
        view.showToast(R.string.activity_conversation_report_send_success, ToastDuration.Short)
        view.scrollToLastPosition(false)
    }

    private fun handleBlockUserException(ex: Exception) {
        // A ServerResponseException reaches handleServerException, except BlockFailed, which shows
        // the generic block failure like other errors when a connection is reported.
        if (ex is ServerResponseException &&
            ServerMessageError.find(ex.apiErrorCode) != ServerMessageErrorType.BlockFailed
        ) {
            handleServerException(ex)
        } else if (connectionStatusProvider.isInternetConnectionAvailable()) {
            Logger.e(TAG, "Error blocking user", ex)
            view.showBlockUserFailedMessage()
        } else {
            view.showError(ex)
        }
    }

    // An empty list from the controller leaves the view unchanged.
    private fun updateBlockUserItem() {
        val messages = messageListController.addBlockMessageIfNeed(shouldShowUserBlock(), blockState)
        if (messages.isEmpty()) {
            return
        }
        view.showMessages(messages, true)
        view.scrollToLastPosition(false)
    }

    // Maps the API error code to a type. isNeedToUpdateBlockUserItem is passed as true only for
    // failed queue sends, so a UserBlocked error there also inserts the block row. Unlisted types
    // show the mapped string resource.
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

                if (isNeedToUpdateBlockUserItem) {
                    updateBlockUserItem()
                }
            }
            ServerMessageErrorType.AlreadyBlocked -> {
                blockState.status = 1
                view.updateBlockState(blockState)
            }
            ServerMessageErrorType.ConversationNotFound -> {
                onConversationNotFound(type.errorCode)
            }
            else -> {
                val errorCode = TorvilioSdkCodesHandler.getErrorCodeMessage(serverResponseException.apiErrorCode)
                val errorMessage = resourceManager.getString(errorCode)
                view.showError(errorMessage)
            }
        }
    }

    // Text for the same error types, passed to conversationCallback.onSendError.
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

    // The callback gets the error and its details joined by ". "; the view shows only the short
    // error.
    private fun showUserBlockedError() {
        val error = resourceManager.getString(R.string.layout_message_block_status_user_blocked)
        val details = resourceManager.getString(R.string.layout_message_block_status_user_blocked_info)
        val fullError = "$error. $details"
        conversationCallback.onSendError(fullError)
        view.showError(error)
    }

    // Nothing changes on an empty list or an unknown flag. Example: flag true with status 2 resets
    // to -1; flag false with status 1 resets to -1; every other combination keeps the status.
    private fun updateBlockStateStatus(newestIncomingMessageOtherFlag: Boolean?) {
        if (!messageListController.isEmpty() && newestIncomingMessageOtherFlag != null) {
            when {
                newestIncomingMessageOtherFlag -> {
                    if (blockState.status == 2) { blockState.status = -1 }
                }
                blockState.status == 1 -> { blockState.status = -1 }
            }
        }
    }

    // Does nothing before messages load. Read events go to the callback before the list is rebuilt
    // with the current time as read date.
    private fun updateMessagesReadDate() {
        if (messageListController.isEmpty()) {
            return
        }

        val currentDate = Utils.formatDate(Date(), "iso_8601")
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
        if (!isFirstMessagesScreenLoad) {
            return
        }
        // If the list has no separator the flag stays set, so a later update can still scroll.
        messagesDataList.forEachIndexed { index, messageData ->
            if (messageData is MessageData.SeparatorNewMessages) {
                view.scrollToFirstUnreadMessage(index)
                isFirstMessagesScreenLoad = false
                return
            }
        }
    }

    // One event per unread message from the controller; the advert id prefers the source's advert
    // over the conversation's.
    fun sendReadMessagesEvent() {
        val currentDate = Utils.formatDate(Date(), "iso_8601")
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

    // Marking runs on ioContext through MarkAsReadAction.
    private fun markAsRead(serverMessages: List<ServerMessage>) {
        launch(context = ioContext) {
            markReadMessages(serverMessages)
        }
    }

    // Example: a bot that cannot chat, with the config flag on, hides input; with the flag off
    // neither this nor shouldShowTextInput holds, so updateInputBlockVisibility leaves the input
    // as it was.
    private fun shouldHideTextInput(conversation: Conversation): Boolean {
        return with(conversation.other) {
            val isConversationBot = isBot
            val configValue = messageConfigProvider.shouldHideTextInputForBot()
            val isBotChatable = canChat()
            return@with isConversationBot && configValue && !isBotChatable
        }
    }

    private fun shouldShowTextInput(conversation: Conversation): Boolean {
        return with(conversation.other) {
            val isConversationBot = isBot
            val isBotChatable = canChat()
            return@with !isConversationBot || isBotChatable
        }
    }

    // Compared with messageReceiverId, so while the receiver is still an advert the payload's
    // conversation id must equal that advert id.
    private fun isActiveConversation(conversation: Conversation): Boolean {
        return messageReceiverId == conversation.id
    }

    // A null flag skips it, and once isBlockViewAvailable is true further calls change nothing.
    private fun setBlockState(canBlock: Boolean, isFirstMessageOther: Boolean?) {
        if (isFirstMessageOther != null && !blockState.isBlockViewAvailable) {
            blockState.isBlockViewAvailable = canBlock
            updateBlockStateStatus(isFirstMessageOther)
        }
    }

    // Bots never get the block row. With no messages only an actual block shows it; otherwise
    // availability is enough.
    private fun shouldShowUserBlock(): Boolean {
        val isEmpty = messageListController.isEmpty()
        return if (conversation?.other?.isBot == true) {
            false
        } else {
            if (isEmpty) blockState.isBlocked
            else blockState.isBlockViewAvailable || blockState.isBlocked
        }
    }

    private fun sendClickEvent(messageComponentData: MessageComponentData) {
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

    // Priority: the source's advertConversationId, then the loaded conversation id, then the
    // source conversationId.
    private fun getConversationId(): String {
        return conversationSource.advertConversationId
            ?: conversation?.id?.toString()
            ?: conversationSource.conversationId.toString()
    }

    private fun getConversationThreadId(): String? {
        return when {
            conversation == null -> null
            conversation?.id == 0L -> null
            else -> conversation?.id?.toString()
        }
    }

    // -1 on the conversation counts as no advert, so the component's id is used instead.
    private fun getPhoneViewsAdvertId(componentDataAdvertId: Long?): Long? {
        val conversationAdvertId = conversation?.advertId?.takeIf { advertId -> advertId != -1L }
        return conversationAdvertId ?: componentDataAdvertId
    }

    // When no advert id can be derived, the advert link is opened as a URL if present, otherwise
    // nothing happens. Otherwise the server message analytics supply type and kind as click source
    // and message kind.
    private fun onAdvertClicked(
        messageId: Long,
        advertLink: String?,
        link: String?,
        storage: String?,
        advertStatus: AdvertMessageComponentAdvertStatus?
    ) {
        val id = getAdvertIdByAdvertLink(advertLink, link) ?: return advertLink?.let(view::openUrl) ?: Unit
        val serverMessage = messageListController.getServerMessage(messageId)
        val type = serverMessage?.messageAnalytics?.get("type")
        val kind = serverMessage?.messageAnalytics?.get("kind")
        view.showAdvertisement(
            AdvertParameters(
                advertId = id,
                advertMessageComponentAdvertStatus = advertStatus,
                storage = storage,
                clickSource = type,
                messageKind = kind,
                uri = advertLink?.let { URI(it) }
            )
        )
    }

    private fun onLocationClick(messageComponentData: MessageComponentData.Location) {
        view.openLocation(messageComponentData.geoPoint)
    }

    // A missing message, component list or Rate component ends the method without change;
    // otherwise the rate row is redrawn with no buttons.
    private fun onRateButtonClick(messageComponentData: MessageComponentData) {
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
        view.showMessages(updated, hasConversation = true)
    }

    // A null button does nothing; otherwise isWaitingMessageFromBot is set before the action is
    // sent, so the next list update scrolls smoothly.
    private fun onBotButtonClick(messageComponentButton: MessageComponentButton?) {
        if (messageComponentButton == null) return
        isWaitingMessageFromBot = true
        sendMessageAction(messageComponentButton.link)
        sendBotButtonClickEvent(messageComponentButton.analytics)
    }

    // advertLink is preferred over link; the config provider extracts the id and may give null.
    private fun getAdvertIdByAdvertLink(
        componentDataAdvertLink: String?,
        componentDataLink: String?
    ): Long? {
        val advertLink = componentDataAdvertLink ?: componentDataLink ?: return null
        return messageConfigProvider.getAdvertIdFromAdvertLink(advertLink)
    }

    // If hasManifestCurrentPermission reports false for CAMERA, or the permission is already held,
    // capture proceeds as granted; only otherwise is the view asked to request it.
    private fun onCameraImageSourceSelected() {
        if (!permissionRepository.hasManifestCurrentPermission(Manifest.permission.CAMERA)) {
            onCameraPermissionsGranted(true)
        } else if (permissionRepository.hasPermission(Manifest.permission.CAMERA)) {
            onCameraPermissionsGranted(true)
        } else {
            view.askCameraPermissions()
        }
    }

    // Any one of the gallery permissions is enough to open the gallery.
    private fun onGalleryImageSourceSelected() {
        val hasGalleryPermissions = Permission.Gallery.values.any { galleryPermission ->
            permissionRepository.hasPermission(galleryPermission)
        }
        if (hasGalleryPermissions) {
            view.checkGallery()
        } else {
            view.askGalleryPermission()
        }
    }

    // Conversation setup runs before the list so permission, block status and subscription are in
    // place; setBlockState runs before updateMessages so getBlockStateIfNeed sees it. The list
    // scrolls to the bottom only when the view has no restored scroll position.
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

    // Results for another receiver id are dropped. On success the local row is replaced under the
    // server id, or -1 when the response has none; an empty result means the row is not in this
    // list and nothing else happens.
    private fun handleMessageSentResult(data: Any?) {
        val conversationId = messageReceiverId
        val messageQueueResultData = data as? MessageQueueResultData ?: return
        if (messageQueueResultData.conversationId != conversationId) return

        val messageSendEventResult = messageQueueResultData.messageSendEventResult
        if (messageSendEventResult?.isSuccess == true) {
            val serverMessageId = messageSendEventResult.response?.messageId?.toLong() ?: -1
            val updatedServerMessages = messageListController.getUpdatedByLocalServerMessageList(
                messageId = serverMessageId,
                localId = messageQueueResultData.localId
            )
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
            // Server errors are handled with the block-row update and forwarded as text.
            // Independently, a message removed from the queue is marked as failed in the list.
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

    // The current permission is copied onto the incoming conversation so updateConversation
    // reapplies it instead of the payload's. The block status reset uses the first updated
    // message's isOther.
    private suspend fun handleNewMessageResponse(messagesResponse: MessagesResponse) {
        val conversation = messagesResponse.conversation
        val messages = messagesResponse.messages
        val updatedServerMessages = messageListController.getUpdatedBySocketServerMessageList(messages)
        this.conversation?.conversationPermission?.let { conversation.conversationPermission = it }
        updateBlockStateStatus(updatedServerMessages.firstOrNull()?.isOther)
        updateConversation(conversation)
        updateMessages(
            updatedServerMessages = updatedServerMessages,
            conversationReplySpeed = conversation.conversationReplySpeed,
            shouldScrollToBottom = true
        )
    }

    // Older pages are merged without scrolling, keeping the user's position.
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

    // Subscribes again on each update because the channel may only become known once the
    // conversation has loaded.
    private suspend fun updateConversation(conversation: Conversation) {
        setConversation(conversation)
        clearNotifications()
        handleConversationPermission(conversation.conversationPermission)
        view.updateBlockState(blockState)
        subscribeToNewMessages()
    }

    private fun updateInputBlockVisibility(conversation: Conversation) {
        when {
            shouldHideTextInput(conversation) -> view.hideTextInput()
            shouldShowTextInput(conversation) -> view.showTextInput()
            else -> {
                // do nothing
            }
        }
    }

    // Example: text "hi" gives send Visible and audio and image Gone. Empty text with no advert
    // gives send Gone and, when the features are on, audio and image Visible; with a feature off
    // its value is null.
    private fun handleInputButtonsVisibility(inputText: String) {
        val inputTextHasContent = inputText.isNotEmpty()
        val hasAttachedAdvert = attachingAdvert != null

        val addButtonVisibility = when {
            inputTextHasContent -> ViewVisibility.Visible
            hasAttachedAdvert -> ViewVisibility.Visible
            else -> ViewVisibility.Gone
        }

        val voiceMessageButtonVisibility = when {
            inputTextHasContent -> ViewVisibility.Gone
            hasAttachedAdvert -> ViewVisibility.Gone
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
                sendVisibility = addButtonVisibility,
                audioVisibility = voiceMessageButtonVisibility,
                imageVisibility = photoButtonVisibility
            )
        )
    }

    private fun setActiveConversationStopped() {
        conversationRepository.setActiveConversation(
            ActiveConversation.Stopped(messageReceiverId)
        )
    }

    // False when the source has no advert data, and also before bindUserId while localUserId is
    // -1, unless the owner id is -1.
    private fun isOwnAdvert(): Boolean {
        return conversationSource.advertData?.ownerId == localUserId
    }

    // Without the feature or sendPhoto the call toggles the disabled message, based on
    // isImageSendDisabledMessageVisible.
    private fun handleSelectImage() {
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

    // Example: feature on with an upload running gives DisabledWhileSending even when allowed;
    // finished and allowed gives Enabled; finished but not allowed, or no permission at all, gives
    // DisabledWithoutPermission.
    private fun getAttachImageState(): AttachImageState {
        if (!isSendImageFeatureVisible) {
            return AttachImageState.Gone
        }

        val imageUploadFinished = isImageUploadFinished()
        val isSendPhotoAllowed = conversation?.conversationPermission?.sendPhoto ?: false

        return if (imageUploadFinished && isSendPhotoAllowed) {
            AttachImageState.Enabled
        } else if (!imageUploadFinished) {
            AttachImageState.DisabledWhileSending
        } else {
            AttachImageState.DisabledWithoutPermission
        }
    }

    // No upload started yet counts as finished.
    private fun isImageUploadFinished(): Boolean {
        return imageUploadJob?.isActive?.not() ?: true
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
        return if (isUserAuthorized && isSendAdvertFeatureVisible) {
            AttachAdvertState.Enabled
        } else {
            AttachAdvertState.Gone
        }
    }

    // Shown only when the feature and sendReport both hold; a missing permission counts as false.
    private fun isAttachReportVisible(): Boolean {
        return if (isSendReportFeatureVisible) {
            conversation?.conversationPermission?.sendReport ?: false
        } else {
            false
        }
    }

    // Cancellations are not shown as errors.
    private fun shouldShowError(throwable: Exception): Boolean {
        return throwable !is CancellationException
    }

    // Rejects names that could point outside the target directory
    private fun isValidFileName(fileName: String): Boolean {
        return !fileName.contains("..")
    }

    // Clears with the "messages" action type and the conversation id converted to Int.
    private fun clearNotifications() {
        conversation?.let {
            notificationManager.clearNotifications(ACTION_TYPE_MESSAGES, it.id.toInt())
        }
    }

    // Block is offered and not yet done.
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

    // localUserId becomes -1 when no user is returned.
    internal suspend fun bindUserId() {
        val user = userRepository.getCurrentUser(true)
        localUserId = user?.localId ?: -1
    }

    // null keeps the block row out of the rebuilt list.
    private fun getBlockStateIfNeed() = if (shouldShowUserBlock()) blockState else null

    // Cached bot messages stand in for a failed load and are passed as bot-only; without a cache
    // the exception is shown.
    private suspend fun handleException(throwable: Exception) {
        val cachedMessages = messagesCacheProvider.read(messageReceiverId)
        if (cachedMessages != null) {
            handleLoadedMessagesResponse(cachedMessages, hasOnlyBotMessages = true)
        } else {
            view.showError(throwable)
        }
    }

    // The default empty text resets the buttons as if the input were empty.
    private fun hideAttachingAdvert(inputText: String = "") {
        attachingAdvert = null
        handleInputButtonsVisibility(inputText = inputText)
        view.hideOwnAdvertPreview()
    }

    // Without a channel there is no subscription.
    private suspend fun subscribeToNewMessages() {
        val channel = channel() ?: return
        withContext(ioContext) {
            messagingController.subscribe(channel, defaultSubscriptionCallback)
        }
    }

    // containsMinorMessages is true when any message is not a system one and goes to the view as
    // its second argument. The messages are also marked read on ioContext, and the loader hides
    // after every update.
    private fun updateMessages(
        updatedServerMessages: List<ServerMessage>,
        conversationReplySpeed: ConversationReplySpeed? = conversation?.conversationReplySpeed,
        shouldScrollToBottom: Boolean
    ) {
        val containsMinorMessages = updatedServerMessages.any { !it.isSystemMessage }
        markAsRead(updatedServerMessages)

        val messageList = messageListController.updateMessageList(
            updatedServerMessages,
            conversationReplySpeed,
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


    // The copy finishes on ioContext; launching moves the send to uiContext.
    override fun onFileCopiedToInternalMemory(fileName: String, path: String, mimeType: String) {
        launch { sendFile(fileName, path, mimeType) }
    }

    // Channel name is the conversation id prefixed with "$"; null when the id is not known
    internal fun channel(): String? {
        // Example: conversation id 900 gives "$900"; ids 0 and -1, from either source, give null.
        val messageReceiverId = conversation?.id ?: conversationSource.conversationId
        val isIdValid = messageReceiverId != 0L && messageReceiverId != -1L
        return if (isIdValid) {
            val sin = "$"
            "$sin${messageReceiverId}"
        } else {
            null
        }
    }

    // The Deferred is also stored in imageUploadJob, so onImageUploadCancelClicked can cancel it
    // and isImageUploadFinished can check it.
    private suspend fun sendImage(
        path: String
    ): MessageEvent.MessageSendEvent = coroutineScope {
        subscribeToNewMessages()
        val imageUploadJob = async(ioContext) { uploadImage(path) }
        this@ConversationPresenter.imageUploadJob = imageUploadJob
        imageUploadJob.await()
    }

    private suspend fun loadConversationMessagesInBackground() {
        bindUserId()
    }

    /**
     * A page of messages older than topMessageId, or the newest ones when it is null. Without
     * authorization the load fails with an AuthenticationException.
     */
    private fun loadMessagesLoadedEvent(
        messageReceiver: MessageReceiver,
        topMessageId: Long?,
        limit: Int = MESSAGES_PAGE_LIMIT
    ): MessageEvent.MessagesLoadedEvent {
        val auth = auth ?: return MessageEvent.MessagesLoadedEvent(AuthenticationException("User is not authorized"))
        return conversationRepository.loadMessages(
            auth,
            messageReceiver.messageDestination,
            messageReceiver.id,
            limit,
            topMessageId
        )
    }

    // Loads only the newest messages, up to limit, for the current receiver.
    private fun loadMessagesAfterSend(limit: Int): MessageEvent.MessagesLoadedEvent =
        loadMessagesLoadedEvent(getMessageReceiver(), topMessageId = null, limit = limit)

    private fun fetchMessageUpdate(messageId: Long): MessageEvent.MessageLoadedEvent =
        conversationRepository.loadMessage(messageId)

    private fun deleteConversationResponse(conversationId: Long) =
        conversationRepository.deleteConversation(conversationId)

    private fun markReadMessages(serverMessages: List<ServerMessage>) {
        MarkAsReadAction(serverMessages, this).run()
    }

    // The receiver id is sent as text, with the destination still telling advert from
    // conversation.
    private fun uploadImage(path: String): MessageEvent.MessageSendEvent {
        val messageReceiver = getMessageReceiver()
        return conversationRepository.sendImage(
            OutgoingImageMessage(messageReceiver.id.toString(), messageReceiver.messageDestination, listOf(path))
        )
    }

    // Runs on ioContext from the cancel handler.
    private fun clearImageUploadData() {
        conversationRepository.cancelUploadingFileMessage()
        tempImageFile = null
    }

    private fun handleSendMessageActionError(response: Response<Unit, Exception>) {
        SendMessageErrorAction(this, response).run()
    }

    // Action type used when clearing this conversation's notifications.
    companion object {
        const val ACTION_TYPE_MESSAGES = "messages"
    }

    // Launched so the error is shown on uiContext, since the copy runs on ioContext.
    override fun onFileCopyFailed() {
        launch {
            view.showError(R.string.fragment_dialog_conversation_file_attach_error)
        }
    }

    // Adds the local row and scrolls first, then starts the upload; the empty mime type default is
    // what report files use.
    private fun sendFile(fileName: String, path: String, mimeType: String = "") {
        val sendFileUpdate =
            messageListController.getSendFileUpdate(mimeType, path, fileName, getMessageReceiver())
        updateMessages(sendFileUpdate.updatedMessages, shouldScrollToBottom = true)
        sendFile(sendFileUpdate.localServerMessage, sendFileUpdate.outgoingMessage)
    }

    // A failure goes through onFileUploadFailed; success reports a Photo send with userType
    // "seller" when the advert belongs to the local user and "buyer" otherwise.
    private fun handleImageSendResponse(event: MessageEvent.MessageSendEvent) {
        val exception = event.exception
        if (exception != null) {
            return onFileUploadFailed(exception)
        }
        val data = SendMessageCallbackData(
            threadId = getConversationThreadId(),
            advertSource = conversationSource.advertSource,
            userType = if (isOwnAdvert()) "seller" else "buyer",
            messageSource = conversationSource.messageSource,
            conversationAdvertData = conversationSource.advertData,
            contentType = ConversationContentType.Photo,
            type = conversation?.type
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


    // Only a response triggers the success path, with the conversation id it carries.
    fun handleMessageSent(event: MessageEvent.MessageSendEvent) {
        val response = event.response
        if (response != null) onMessageSentSuccess(response.conversationId)
    }

    /**
     * Обрабатывает событие об ошибке отправки сообщения
     */
    fun handleMessageSentError(messageSentException: Exception?) {
        if (messageSentException == null) return

        when (messageSentException) {
            is ServerResponseException -> handleServerException(messageSentException)
            else -> view.showError(messageSentException)
        }
    }

    // Recomputed from getMessageReceiver on every read.
    override val messageReceiverId: Long
        get() = getMessageReceiver().id

    private fun isDestinationAdvert(): Boolean =
        getMessageReceiver().messageDestination == MessageDestination.ToAdvert

    /**
     * Ждем 200мс, потом подтягиваем с сервера последние сообщения
     */
    private fun loadLastMessage() {
        // A limit of 0 turns the reload off. A newer call cancels a pending one, and onNewMessages
        // cancels it when socket messages arrive first; a response goes through
        // handleNewMessageResponse and an error result is dropped.
        val limit = messageConfigProvider.getLoadMessagesLimitAfterSend()

        if (limit == 0) return

        if (loadLastMessageJob?.isActive == true) loadLastMessageJob?.cancel()

        loadLastMessageJob = launch {
            delay(200L)
            val result = withContext(ioContext) { loadMessagesAfterSend(limit) }
            result.response?.let { handleNewMessageResponse(it) }
        }
    }

    // The stored status shows at once; the old collector is cancelled so only one runs. Each
    // non-empty list is searched for a userId equal to the conversation id, or the source id, and
    // the match is applied on uiContext.
    private fun subscribeToOnlineStatusesFlow() {
        updateOnlineStatus()
        collectOnlineStatusesJob?.cancel()
        collectOnlineStatusesJob =
            launch(ioContext) {
                getOnlineStatusesFlowUseCase.execute()
                    .filter { it.isNotEmpty() }
                    .collect { statuses ->
                        val status = statuses.find { it.userId == (conversation?.id ?: conversationSource.conversationId) } ?: return@collect
                        withContext(uiContext) { updateOnlineStatus(status.isOnline) }
                    }
            }
    }

    private fun unsubscribeFromOnlineStatusesFlow() = collectOnlineStatusesJob?.cancel()

    /**
     * Обновление онлайн статуса
     */
    private fun updateOnlineStatus(isOnline: Boolean? = null) {
        // Example: an explicit true wins; with null the source conversation's isOnline is used;
        // with both null the view is not touched.
        val conversationOnlineStatus = conversationSource.conversation?.isOnline
        when {
            isOnline != null -> view.updateOnlineStatus(isOnline)
            conversationOnlineStatus != null -> view.updateOnlineStatus(conversationOnlineStatus)
        }
    }

    /**
     * Обновление состояния отображения списка "часто задаваемых вопросов"
     */
    private fun updateFaqViewVisibility() {
        if (supportGuideLink.isNotBlank()) view.showFaqView()
        else view.hideFaqView()
    }

    // Only errors are handled, back on uiContext through SendMessageErrorAction.
    private fun sendMessageAction(path: String) {
        launch(ioContext) {
            val response = conversationRepository.sendMessageAction(path)
            if (response is Response.Error<*>) {
                withContext(uiContext) { handleSendMessageActionError(response) }
            }
        }
    }

    // Only a Success response reports, toasts and closes the screen.
    private fun deleteConversation(conversationId: Long) {
        launch {
            val response = withContext(ioContext) { deleteConversationResponse(conversationId) }
            if (response is Response.Success<*>) {
                conversationCallback.onDeleteConversationSuccess(conversation?.advertId, getConversationThreadId())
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

    // Fallback for component types without their own branch; without a link it only logs.
    private fun openUrl(messageComponentData: MessageComponentData) {
        Logger.d(TAG, "PostMessages component $messageComponentData has been clicked")

        messageComponentData.link?.run { view.openUrl(this) }
    }

    private fun onAgentAdvertClicked(link: String?) {
        link?.let { view.openUrl(it) }
    }

    // Example: after a bot button click every update scrolls smoothly; otherwise it scrolls
    // without smoothing only when asked.
    private fun scrollToBottomIfNeeded(shouldScrollToBottom: Boolean) {
        val isSmoothScroll = isWaitingMessageFromBot
        when {
            isSmoothScroll || shouldScrollToBottom
            -> view.scrollToLastPosition(isSmoothScroll)
        }
    }

    private val isAdvertAttaching get() = attachingAdvert != null

    // Kept in sync by the view; read by handleSelectImage and onKeyboardVisibilityChanged.
    override fun onImageSendDisabledMessageHidden() {
        isImageSendDisabledMessageVisible = false
    }

    override fun onImageSendDisabledMessageShown() {
        isImageSendDisabledMessageVisible = true
    }

    override fun shouldShowOnlineStatus() = shouldShowOnlineStatus
}
