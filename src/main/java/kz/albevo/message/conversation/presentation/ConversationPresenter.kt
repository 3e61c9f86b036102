package kz.albevo.message.conversation.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import java.io.File
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.fileuploader.domain.FileMessageCopyUseCase
import kz.albevo.fileuploader.domain.FileMessageUploadUseCase
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.message.conversation.attach.report.data.ReportFileController
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.FileValidationUseCase
import kz.albevo.message.conversation.imagefile.domain.ImageFileRepository
import kz.albevo.message.conversation.presentation.audio.SimpleMediaPlayerProvider
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.ConversationMemento
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData
import kz.albevo.message.conversations.domain.GetOnlineStatusesFlowUseCase
import kz.albevo.message.data.BlockState
import kz.albevo.message.data.MessagesCacheProvider
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.MessageQueueFacade
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.extension.isLoggedIn
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.model.Auth
import kz.albevo.push.NotificationManager
import kz.albevo.reportsender.domain.ReportProvider
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler
import kz.albevo.websocket.domain.MessagingController

class ConversationPresenter(
    private val conversationSource: ConversationSource,
    private val defaultSubscriptionCallback: DefaultSubscriptionCallback,
    private val messagingController: MessagingController,
    private val notificationManager: NotificationManager,
    private val resourceManager: ResourceManager,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val conversationRepository: ConversationRepository,
    private val imageFileRepository: ImageFileRepository,
    private val permissionRepository: PermissionRepository,
    private val messageConfigProvider: MessageConfigProvider,
    private val audioRecordConfiguration: AudioRecordConfiguration,
    private val auth: Auth?,
    private val messagesCacheProvider: MessagesCacheProvider,
    private val userRepository: UserRepository,
    private val simpleMediaPlayerProvider: SimpleMediaPlayerProvider,
    private val fileDownloader: FileDownloader,
    private val shortcutBadgeCallback: ShortcutBadgeCallback,
    private val conversationCallback: ConversationCallback,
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
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main,
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope,
    ConversationMessagesController {

    // Read once at construction, so later config changes are not picked up by this presenter.
    private val shouldShowOnlineStatus = messageConfigProvider.shouldShowOnlineStatus()

    private var view: ConversationContract.View = EmptyConversationView
    private var blockButtonSource: BlockButton? = null
    private var blockState = BlockState(false)

    private var onFileSelection = false

    private var lifecycle: Lifecycle? = null

    // Starts from the source's conversation, and setState may overwrite it.
    private var conversation: Conversation? = conversationSource.getConversation()

    // Keeps insertion order and ignores duplicate entries. This set is handed out as is in
    // getState.
    private val shownMessageComponents = LinkedHashSet<MessageComponentPositionData>()

    private val job = Job()
    private var localUserId: Long = -1
    private var isFirstMessageSent: Boolean = false
    private var isWaitingMessageFromBot: Boolean = false
    private var isAdvertPreviewAvailable: Boolean = false
    private var isFirstLoadingMoreMessages: Boolean = true
    private var isFirstMessagesScreenLoad: Boolean = true
    private var isUnknownSenderDialogHiddenByUser: Boolean = false

    private var supportGuideLink: String = ""
    private var attachingAdvert: OwnAdvertData? = null

    private var simpleMediaPlayer: SimpleMediaPlayer? = null

    private val isVoiceMessageRecordingEnabled = messageConfigProvider.voiceMessageRecordingEnabled()
    private val isSendImageFeatureVisible = messageConfigProvider.conversationSendImageFeatureVisible()
    private val isSendLocationFeatureVisible = messageConfigProvider.attachLocationEnabled()
    private val isSendAdvertFeatureVisible = messageConfigProvider.attachAdvertEnabled()
    private val isSendReportFeatureVisible = messageConfigProvider.attachReportEnabled()
    // A null auth counts as not authorized.
    private val isUserAuthorized = auth != null && auth.isLoggedIn()

    private var tempImageFile: File? = null

    private var collectOnlineStatusesJob: Job? = null
    private var imageUploadJob: Job? = null

    private var isImageSendDisabledMessageVisible = false

    private var loadMessagesJob: Job? = null
    private var loadLastMessageJob: Job? = null

    private var user: User? = null

    // Resolved through the lazy below, so uiContext and job are combined once, on first use, after
    // construction has finished.
    override val coroutineContext: CoroutineContext
        get() = coroutineContextLazy.value

    private val messageSentResultObserver =
        Observer { _, arg -> handleMessageSentResult(arg!!) }

    // uiContext defaults to Dispatchers.Main, so launches in this scope resume on the main thread.
    // The job lets detachView cancel them all together.
    private val coroutineContextLazy = lazy {
        uiContext + job
    }

    override fun attachView(view: ConversationContract.View) {
        // observe for messageSuccess
        messageQueueFacade.addObserver(messageSentResultObserver)
        this.view = view
    }

    override fun detachView() {
        // remove observer
        messageQueueFacade.removeObserver(messageSentResultObserver)
        // Cancels every coroutine launched in this scope. The job stays cancelled, so later
        // launches in this scope will not run, even after another attachView.
        job.cancel()
        // Swaps in EmptyConversationView so the detached view is no longer referenced.
        view = EmptyConversationView
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        // Registers this presenter with the given lifecycle. No removal of that observer is shown
        // here.
        this.lifecycle?.addObserver(this)
    }

    override fun getState(): ConversationMemento {
        return ConversationMemento(
                conversation,
                blockState,
                isAdvertPreviewAvailable,
                shownMessageComponents,
            tempImageFile?.path
        )
    }

    override fun setState(memento: ConversationMemento) {
        conversation = memento.conversation
        isAdvertPreviewAvailable = memento.isAdvertPreviewAvailable
        // Merges into the current set instead of replacing it. The LinkedHashSet drops duplicates
        // and keeps the first insertion order.
        shownMessageComponents.addAll(memento.shownMessageComponents)
        // A null path leaves no temp file. Otherwise only a File for that path is rebuilt; the
        // file itself is not checked.
        tempImageFile = memento.tempImagePath?.let { File(it) }

    }


    override fun onRepeatLoadingClicked() {
        loadConversationMessages()
    }

    override fun onDeleteConversationConfirmed() {
        channel()?.let { channel ->
            GlobalScope.launch(ioContext) {
                messagingController.unsubscribe(channel, defaultSubscriptionCallback)
            }
        }
        conversation?.let {
            // A non-positive id skips deletion and leaves the whole method. The unsubscribe above
            // has already been started by then.
            if ((it.id) <= 0) return

            deleteConversation(conversationId = it.id)
        }
    }


}
