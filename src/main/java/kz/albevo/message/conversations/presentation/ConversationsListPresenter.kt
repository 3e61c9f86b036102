/*
 * Drives the conversation list screen. loadConversations merges messages when logged in, then
 * loads through the data helper on the IO context. The helper's callbacks relaunch on the UI
 * context, where results update paging state, redraw the rows and subscribe channels. isLoading
 * blocks overlapping loads until a result arrives. onDestroy removes the handler, cancels work and
 * unsubscribes every collected channel.
 */
package kz.albevo.message.conversations.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversations.domain.ClearOnlineStatusesFlowUseCase
import kz.albevo.message.conversations.domain.EmptyException
import kz.albevo.message.conversations.domain.GetOnlineStatusesFlowUseCase
import kz.albevo.message.conversations.domain.SubscribeToChannelsUseCase
import kz.albevo.message.conversations.domain.UnsubscribeFromChannelsUseCase
import kz.albevo.message.conversations.presentation.callback.ConversationsListCallback
import kz.albevo.message.conversations.presentation.model.ConversationBindingDataMapper
import kz.albevo.message.conversations.presentation.model.UserConversationViewData
import kz.albevo.message.conversations.presentation.model.UserConversationsStartData
import kz.albevo.message.domain.merge.MergeMessagesPresenter
import kz.albevo.message.domain.merge.MergeMessagesUseCase
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.message.extension.isLoggedIn
import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.domain.MessagingController

/**
 * Rows asked for per extra page.
 */
private const val CONVERSATIONS_PAGE_SIZE = 20

/**
 * Loader position of the first load; a page load puts its loader below the last row.
 */
private const val FIRST_LOAD_LOADER_POSITION = 0

/**
 * Presenter of the conversation list. Pages come through [ConversationsListDataHelper] (cache
 * first, then network); each shown conversation's channel is subscribed for presence, and new
 * messages from the main channel reorder the list.
 */
internal class ConversationsListPresenter(
    private val auth: Auth,
    private val conversationsListCallback: ConversationsListCallback,
    private val mergeMessagesUseCase: MergeMessagesUseCase,
    private val conversationBindingDataMapper: ConversationBindingDataMapper,
    private val subscribeToChannelsUseCase: SubscribeToChannelsUseCase,
    private val unsubscribeFromChannelsUseCase: UnsubscribeFromChannelsUseCase,
    private val getOnlineStatusesFlowUseCase: GetOnlineStatusesFlowUseCase,
    private val clearOnlineStatusesFlowUseCase: ClearOnlineStatusesFlowUseCase,
    private val messagingController: MessagingController,
    private val subscriptionCallback: SubscriptionCallback,
    private val messageConfigProvider: MessageConfigProvider,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ConversationsListContract.Presenter, MergeMessagesPresenter, DefaultLifecycleObserver, CoroutineScope {

    /**
     * onDestroy cancels only this job's children, so the job stays active and later launches still
     * run.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    /**
     * Null before attachView and after onDestroy. Every use is a safe call, so late results are
     * dropped.
     */
    private var view: ConversationsListContract.View? = null
    private var lifecycle: Lifecycle? = null

    private var conversations: List<Conversation> = emptyList()
    /**
     * Maps a user id to its online flag, and is replaced whole on each flow emission.
     */
    private var onlineStatuses: Map<Long, Boolean> = emptyMap()
    /**
     * Grows across pages without duplicates, so onDestroy can unsubscribe every channel subscribed
     * during the screen's life.
     */
    private var subscribedChannels: List<String> = emptyList()
    private var isFirstStart = true
    private var isLoading = false
    /**
     * Starts true so the first page can be requested. It turns false when the loaded rows reach
     * the total or the helper reports EmptyException.
     */
    private var hasMoreConversations = true

    /**
     * Both callbacks launch on this scope, so results that come from the IO side reach the view on
     * the UI context.
     */
    private val dataHelper = ConversationsListDataHelper(
        onConversationsLoaded = { response -> launch { handleConversationsLoaded(response) } },
        onUnreadConversationsCountUpdated = { updated -> launch { showConversations(updated, false) } },
        coroutineScope = this,
        ioContext = ioContext
    )

    override fun attachView(view: ConversationsListContract.View) {
        this.view = view
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        messagingController.addMainChannelMessageHandler(dataHelper)
        // When the config turns online status off, the map stays empty and rows keep their own
        // isOnline.
        if (messageConfigProvider.shouldShowOnlineStatus()) collectOnlineStatuses()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        messagingController.removeMainChannelMessageHandler(dataHelper)
        // The list is copied out and cleared before the launch, so the unsubscribe works on a
        // fixed snapshot.
        val channels = subscribedChannels
        subscribedChannels = emptyList()
        // Cancels running loads and the status collection, so a result that was about to arrive is
        // dropped.
        job.cancelChildren()
        // Unsubscribing must outlive the screen, so it does not run in the cancelled scope.
        CoroutineScope(ioContext).launch {
            unsubscribeFromChannelsUseCase.execute(channels, subscriptionCallback)
            clearOnlineStatusesFlowUseCase.execute()
        }
        lifecycle?.removeObserver(this)
        lifecycle = null
        view = null
    }

    override fun onFirstStart(userConversationsStartData: UserConversationsStartData, hasSavedState: Boolean) {
        // A restored screen keeps what it shows; only its first start loads.
        if (hasSavedState && !isFirstStart) return
        // A fresh presenter restored with saved state still loads once. A later call with saved
        // state returns early.
        isFirstStart = false
        // When chats refresh on resume, onActiveFragmentResumed loads them instead.
        if (!messageConfigProvider.shouldUpdateChatsOnResume()) loadConversations()
        openConversation(userConversationsStartData)
        conversationsListCallback.onFirstStart()
    }

    override fun onActiveFragmentResumed() {
        // With refresh-on-resume turned on, this is the only load. onFirstStart, onHiddenChanged
        // and onConversationDetailsClosed skip theirs.
        if (messageConfigProvider.shouldUpdateChatsOnResume()) loadConversations()
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        if (isHidden) return
        if (!messageConfigProvider.shouldUpdateChatsOnResume()) loadConversations()
        conversationsListCallback.onHiddenChanged()
    }

    override fun onNeedToLoadMore() {
        // No page is requested while loading, after the last page, or before the first page has
        // rows. With 20 rows shown, the loader goes at position 20.
        if (isLoading || !hasMoreConversations || conversations.isEmpty()) return
        isLoading = true
        view?.showLoader(conversations.size)
        launch(ioContext) { dataHelper.loadMoreConversations(CONVERSATIONS_PAGE_SIZE) }
    }

    override fun onRepeatLoadingClicked() {
        loadConversations()
    }

    override fun onConversationClicked(conversationId: Long) {
        // An id that is not in the shown list is ignored.
        val conversation = conversations.firstOrNull { it.id == conversationId } ?: return
        // When the config asks for auth and the user is logged out, the login screen opens and the
        // conversation does not.
        if (messageConfigProvider.checkAuthOnConversationOpen() && !auth.isLoggedIn) {
            view?.navigateToLogin(messageConfigProvider.shouldSkipSetupPasswordScreen())
            conversationsListCallback.onAuthOpen()
            return
        }
        conversationsListCallback.onConversationClicked(conversation.type)
        view?.showConversationDetails(conversation, MessageSource.FromCabinet)
    }

    override fun onConversationDetailsClosed() {
        conversationsListCallback.onConversationDetailsClosed()
        if (!messageConfigProvider.shouldUpdateChatsOnResume()) loadConversations()
    }

    override fun onConversationsListShown(isThreadListLoadedEvent: Boolean) {
        if (isThreadListLoadedEvent) {
            conversationsListCallback.onConversationsListShown(conversations.mapNotNull { it.type })
        }
    }

    override fun handleConversationsResult(throwable: Throwable?, threadId: Long?, messageSource: MessageSource?) {
        if (throwable != null) {
            view?.showError(throwable)
            return
        }
        // A thread id of 0 opens nothing.
        val id = threadId?.takeIf { it != 0L } ?: return
        // A null source is sent as MessageSource.Empty.
        view?.openConversation(UserConversationViewData(id, messageSource ?: MessageSource.Empty))
    }

    override fun onMessagesMerged() {
        // Launched on the UI context. loadConversations returns at once while isLoading is still
        // set.
        launch { loadConversations() }
    }

    private fun loadConversations() {
        // isLoading is set on the calling thread before the IO launch, so a call made right after
        // sees it.
        if (isLoading) return
        isLoading = true
        view?.showLoader(FIRST_LOAD_LOADER_POSITION)
        launch(ioContext) {
            // The merge is called before the load in the same coroutine, and logged-out users skip
            // it.
            if (auth.isLoggedIn) mergeMessagesUseCase.execute(this@ConversationsListPresenter)
            dataHelper.loadConversations()
        }
    }

    private suspend fun handleConversationsLoaded(response: Response<ConversationsResponse, Exception>) {
        // Cleared for both success and error, so another load can start.
        isLoading = false
        view?.hideLoader(FIRST_LOAD_LOADER_POSITION)
        when (response) {
            is Response.Success -> {
                val result = response.result
                // With 40 rows of a total of 55, paging stays on; with 55 of 55, it turns off.
                hasMoreConversations = result.conversations.size < result.total
                showConversations(result.conversations, true)
                result.npsData?.let { view?.showNps(it) }
                subscribeToChannels(result.conversations)
            }
            is Response.Error -> {
                // Everything is loaded already: nothing to show.
                if (response.error is EmptyException) {
                    hasMoreConversations = false
                    return
                }
                // Every other error reaches the view.
                view?.showError(response.error)
            }
        }
    }

    private fun showConversations(conversations: List<Conversation>, isThreadListLoadedEvent: Boolean) {
        this.conversations = conversations
        view?.showConversations(
            conversations.map {
                // A map entry found under the conversation's id overrides the conversation's own
                // isOnline. Without an entry, the row keeps its own value.
                conversationBindingDataMapper.map(it, onlineStatuses[it.id] ?: it.isOnline)
            },
            isThreadListLoadedEvent
        )
    }

    private suspend fun subscribeToChannels(conversations: List<Conversation>) {
        // With websockets disabled, nothing is subscribed or recorded, so onDestroy has nothing to
        // unsubscribe.
        if (messageConfigProvider.isWebSocketDisabled()) return
        // Each channel name is a dollar sign followed by the id, so conversation 42 becomes "$42".
        val channels = conversations.map { "$${it.id}" }
        subscribedChannels = (subscribedChannels + channels).distinct()
        // Only the subscribe call moves to the IO context; the bookkeeping above stays on the
        // caller's context.
        withContext(ioContext) { subscribeToChannelsUseCase.execute(channels, subscriptionCallback) }
    }

    private fun collectOnlineStatuses() {
        launch {
            getOnlineStatusesFlowUseCase.execute().collect { statuses ->
                onlineStatuses = statuses.associate { it.userId to it.isOnline }
                // Redraws with false, so the redraw is not reported as a freshly loaded list.
                // Before the first load, nothing is drawn.
                if (conversations.isNotEmpty()) showConversations(conversations, false)
            }
        }
    }

    private fun openConversation(userConversationsStartData: UserConversationsStartData) {
        val conversationId = userConversationsStartData.conversationId
        val messageSource = userConversationsStartData.messageSource
        when {
            // A non-zero conversation id wins over the bot; id 0 counts as absent.
            conversationId != null && conversationId != 0L ->
                view?.openConversation(UserConversationViewData(conversationId, messageSource))
            // With neither a usable id nor the support bot, nothing opens.
            userConversationsStartData.bot == "support" -> view?.openCareService(messageSource)
        }
    }
}
