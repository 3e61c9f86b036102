package kz.albevo.message.conversation.presentation

import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kz.albevo.audioplayer.domain.SimpleMediaPlayer
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.imageviewer.presentation.model.Image
import kz.albevo.message.R
import kz.albevo.message.common.domain.ShortcutBadgeCallback
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.presentation.audio.SimpleMediaPlayerProvider
import kz.albevo.message.conversation.presentation.model.ConversationSource
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData
import kz.albevo.message.conversation.presentation.model.PhoneShowCallbackData
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.navigation.domain.ConversationNavigationObservable
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.sdk.util.Logger
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler

/**
 * Lifecycle-driven presenter whose coroutines run in MainScope unless a context is given. It acts
 * as the websocket message, permission and messages-controller handler only between ON_RESUME and
 * ON_PAUSE.
 */
class ConversationPresenter(
    private val conversationSource: ConversationSource,
    private val defaultSubscriptionCallback: DefaultSubscriptionCallback,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val userRepository: UserRepository,
    private val simpleMediaPlayerProvider: SimpleMediaPlayerProvider,
    private val shortcutBadgeCallback: ShortcutBadgeCallback,
    internal val conversationCallback: ConversationCallback,
    private val conversationNavigationObservable: ConversationNavigationObservable,
    private val messageListController: ConversationMessageListController,
    private val ioContext: CoroutineContext,
    private val isSendImageFeatureVisible: Boolean
) : ConversationContract.Presenter,
    LifecycleObserver,
    ConversationMessageHandler,
    ConversationPermissionHandler,
    CoroutineScope by MainScope(),
    ConversationMessagesController {

    internal var view: ConversationContract.View = EmptyConversationView
    internal var conversation: Conversation? = null

    private val shownMessageComponents = mutableSetOf<MessageComponentPositionData>()

    /**
     * The first onNeedToLoadMoreMessages call after creation is swallowed, so paging starts only
     * from the second request.
     */
    private var isFirstLoadingMoreMessages = true
    private var onFileSelection = false
    private var loadMessagesJob: Job? = null
    private var simpleMediaPlayer: SimpleMediaPlayer? = null

    private var isAdvertPreviewAvailable: Boolean = false
    private var supportGuideLink: String? = null
    private var user: User? = null

    override fun onUpdateUserCache() {
        launch(ioContext) {
            user = userRepository.getCurrentUser(true)
        }
    }

    override fun onNeedToLoadMoreMessages() {
        // Only one page load runs at a time; requests that arrive while a load is active are
        // dropped rather than queued.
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
            // Pages backwards from the oldest loaded message.
            loadConversationMessages(fromMessageId = messageListController.topMessageId, isLoadMore = true)
        }
    }

    override fun onMessageComponentLongClick(
        messageLocalId: String,
        messageType: MessageType,
        isPending: Boolean,
        hasError: Boolean
    ) {
        // Pending and failed messages open the same dialog; the flag is true only when a message
        // is both pending and failed. Delivered messages have no long-click action.
        when {
            hasError -> view.showLocalMessageActionsDialog(messageLocalId, messageType, isPending && hasError)
            isPending -> view.showLocalMessageActionsDialog(messageLocalId, messageType, isPending && hasError)
            else -> Unit
        }
    }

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
            messageComponentData is MessageComponentData.PrimitiveText -> {
                Logger.w(TAG, "PostMessages component $messageComponentData at $position does not support click")
                messageComponentData.link?.let {
                    view.openUrl(it)
                }
            }
            messageComponentData is MessageComponentData.ActionButton -> {
                val callbacks = view.getActionButtonCallbacks()
                launch { handleActionButtonClick(callbacks, messageComponentData, this@ConversationPresenter) }
            }
            messageComponentData is MessageComponentData.Location -> {
                launch {
                    onLocationClick(messageComponentData)
                }
            }
            messageComponentData is MessageComponentData.Rate -> {
                onRateButtonClick(messageComponentData)
                // The position indexes the component's options here, and the buttons lists below.
                // An out-of-range position throws.
                val path = messageComponentData.options[position].path
                // An action is always sent; a null path is sent as an empty string.
                path?.let { sendMessageAction(it) } ?: sendMessageAction("")
            }
            messageComponentData is MessageComponentData.Document -> {
                val text = messageComponentData.text
                val fileUrl = messageComponentData.document

                // Clicks on documents without a URL or text, or still loading, are ignored.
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

                // Only on Android 10 (API 29) does an invalid file name fall back to opening by
                // URL. Elsewhere only video MIME types do.
                if (isValidFileName || Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
                    val mimeType = messageComponentData.mimeType
                    if (mimeType?.contains("video") == true) {
                        view.showDocumentViaUrl(messageComponentData.document)
                    } else {
                        // A non-video document without createdAt is not opened.
                        messageComponentData.createdAt?.let {
                            view.showDocument(fileUrl, text, it)
                        }
                    }
                } else {
                    view.showDocumentViaUrl(messageComponentData.document)
                }
            }
            messageComponentData is MessageComponentData.ButtonsGrid -> {
                val button = messageComponentData.buttons[position]
                onBotButtonClick(button)
                messageListController.getUpdatedByRemoveServerMessageList(messageComponentData.messageId.toString())
            }
            messageComponentData is MessageComponentData.SupportBotButton -> {
                onBotButtonClick(messageComponentData.button)
                messageListController.getUpdatedByRemoveServerMessageList(messageComponentData.messageId.toString())
            }
            messageComponentData is MessageComponentData.RateBotButtons -> {
                onBotButtonClick(messageComponentData.rateButtons[position])
            }
            messageComponentData is MessageComponentData.AgentAdvert -> onAgentAdvertClicked(messageComponentData.advertLink)
            else -> {
                openUrl(messageComponentData)
            }
        }
    }

    /**
     * Show analytics fire once per distinct position data, deduplicated by set equality for the
     * presenter's lifetime. Components without a show event are never recorded.
     */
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

        // The call is reported before the dialog is shown, so it is counted even if the user
        // dismisses the dialog.
        conversationCallback.onCallClick(callbackData)
        view.showCallDialog(phones, conversationRemoteId, advertId)
    }

    override fun onRatingClicked(ratingUrl: String, context: Context) {
        conversationCallback.onRatingClicked(ratingUrl, context)
    }

    override fun onFaqClicked() {
        view.openFaqScreen(supportGuideLink)
    }

    override fun onActivityFinish() {
        messageListController.clearServerMessagesCache(getConversationId())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        view.hideTextInput()
        simpleMediaPlayerProvider.createMediaPlayer()
        simpleMediaPlayer = simpleMediaPlayerProvider.mediaPlayer
        // Also called from onStart; onStop is the matching stop.
        setActiveConversationStarted()

        // The advert preview is enabled only when the source carries advert data.
        if (conversationSource.advertData != null) isAdvertPreviewAvailable = true
        setAttachButtonVisibility()
        // When the image feature is visible, image sending still starts disabled.
        if (!isSendImageFeatureVisible) view.hideImageSendFeature() else view.disableImageSend()

        if (shouldRefreshUser()){
            refreshCurrentUserCache()
        }

        launch { subscribeToNewMessages() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        setActiveConversationStarted()
        subscribeToOnlineStatusesFlow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        showAdvertisementPreview()

        // These handlers are cleared in onPause, so websocket events reach this presenter only
        // while it is resumed.
        defaultSubscriptionCallback.conversationMessageHandler = this
        defaultSubscriptionCallback.conversationPermissionHandler = this
        defaultSubscriptionCallback.conversationMessagesController = this

        // Paired with unsubscribe in onPause.
        conversationNavigationObservable.subscribe { view.closeConversation() }

        when {
            // Проверяем возврат из внешнего приложения
            onFileSelection -> onFileSelection = false
            // Coming back from file selection skips the reload once. Online, messages are reloaded
            // on every resume. Offline, the cached server messages are shown with default reply
            // speed, followed by a no-connection error.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // On finish, the view is swapped for EmptyConversationView so later callbacks don't touch
        // the closing screen, and the player is released. Otherwise the player is only paused so
        // it can resume.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        setActiveConversationStopped()
        unsubscribeFromOnlineStatusesFlow()
    }
}
