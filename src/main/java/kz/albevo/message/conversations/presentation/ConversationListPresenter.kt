/*
 * Drives a conversation list screen by asking ConversationsManager for conversations and receiving
 * the results as Otto events on the @Subscribe methods. It keeps a local copy in `conversations`
 * and shows that copy on the attached view. Websocket callbacks for new messages and read receipts
 * change that copy in place, then redraw it, or request a full load when it is empty. Lifecycle
 * ON_CREATE subscribes to the manager and ON_DESTROY cancels child coroutines, unsubscribes and
 * drops the view. After each list load while logged in, messages are merged on the IO context, and
 * a finished merge reloads the list from scratch.
 */
package kz.albevo.message.conversations.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.squareup.otto.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.message.conversation.presentation.model.MessageSource
import kz.albevo.message.conversations.domain.EmptyException
import kz.albevo.message.conversations.presentation.callback.ConversationsListCallback
import kz.albevo.message.conversations.presentation.model.UserConversationViewData
import kz.albevo.message.conversations.presentation.model.UserConversationsStartData
import kz.albevo.message.data.ConversationsManager
import kz.albevo.message.data.MessageEvent
import kz.albevo.message.domain.merge.MergeMessagesPresenter
import kz.albevo.message.domain.merge.MergeMessagesUseCase
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.message.extension.isLoggedIn
import kz.albevo.network.model.Auth
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.model.MessageRead
import kotlin.coroutines.CoroutineContext

class ConversationListPresenter(
    private val conversationsManager: ConversationsManager,
    val userRepository: UserRepository,
    private val auth: Auth,
    private val conversationsListCallback: ConversationsListCallback,
    private val mergeMessagesUseCase: MergeMessagesUseCase,
    private val isNeedToCheckAuth: Boolean,
    private val shouldUpdateChatsOnResume: Boolean,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ConversationsListContract.Presenter, LifecycleObserver, ConversationMessageHandler, CoroutineScope,
    MergeMessagesPresenter {

    private val job = Job()
    /**
     * Coroutines started with plain `launch` run on uiContext as children of `job`, so onDestroy
     * can cancel them all at once.
     */
    override val coroutineContext by lazy { uiContext + job }

    private var view: ConversationsListContract.View? = null
    private val conversations = mutableListOf<Conversation>()
    /**
     * Cleared on the first onFirstStart, so a saved-state restart on this same instance loads
     * nothing again.
     */
    private var isFirstStart = true

    override fun attachView(view: ConversationsListContract.View) {
        this.view = view
    }

    /**
     * Registering lets the ON_CREATE and ON_DESTROY handlers run; androidx replays earlier events
     * up to the current state, so attaching late still subscribes.
     */
    override fun attachLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle?.addObserver(this)
    }

    override fun onFirstStart(userConversationsStartData: UserConversationsStartData?, hasSavedState: Boolean) {
        if (hasSavedState && !isFirstStart) return
        isFirstStart = false
        // When shouldUpdateChatsOnResume is true, loading is left to onActiveFragmentResumed so
        // the list is not requested twice.
        if (!shouldUpdateChatsOnResume) requestConversations()
        userConversationsStartData?.let { data ->
            openConversation(data)
        }
        conversationsListCallback.onFirstStart()
    }

    override fun onActiveFragmentResumed() {
        if (shouldUpdateChatsOnResume) requestConversations()
    }

    override fun onNeedToLoadMore() {
        // Paging is skipped while a request is in flight, before the first response, without a
        // view, or once every conversation is held; for example, total 25 with 20 held requests 10
        // more.
        if (isConversationsLoading) return
        if (conversationsResponse == null) return
        if (view == null) return
        if (conversationsResponse!!.total <= conversations.size) return

        view?.showLoader(1)
        isConversationsLoading = true
        conversationsManager.requestMoreConversations(10)
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        if (isHidden) return
        if (!shouldUpdateChatsOnResume) requestConversations()
        conversationsListCallback.onHiddenChanged()
    }

    override fun onConversationClicked(conversation: Conversation) {
        val isLoggedIn = auth.isLoggedIn
        // Login is shown only when the auth check is enabled and the user is logged out; otherwise
        // details open directly.
        if (isNeedToCheckAuth && !isLoggedIn) {
            view?.navigateToLogin(conversation)
            conversationsListCallback.onAuthOpen()
        } else {
            view?.showConversationDetails(conversation, MessageSource.FromCabinet)
        }
    }

    override fun onConversationDetailsClosed() {
        conversationsListCallback.onConversationDetailsClosed()
        if (!shouldUpdateChatsOnResume) requestConversations()
    }

    override fun onRepeatLoadingClicked() {
        // With the list empty until the reload arrives, onNewMessages and onMessageRead fall back
        // to requesting the full list.
        conversations.clear()
        requestConversations()
    }

    /**
     * Last loaded response; its total is compared with the list size to decide whether more pages
     * exist.
     */
    private var conversationsResponse: ConversationsResponse? = null
    private var isConversationsLoading = false

    @Subscribe
    fun onConversationsLoaded(event: MessageEvent.ThreadListLoaded) {
        // The merge runs for every load event while logged in, even one that carries an error.
        if (auth.isLoggedIn) {
            launch(ioContext) {
                mergeMessagesUseCase.execute(this@ConversationListPresenter)
            }
        }

        // An empty result only hides the loader and returns before the stored response and the
        // loading flag change.
        if (event.exception is EmptyException) {
            view?.hideLoader(3)
            return
        }

        conversationsResponse = event.response
        isConversationsLoading = false

        // State is saved before this check, so paging still sees the latest response while no view
        // is attached.
        if (view == null) return

        view?.hideLoader(3)

        // The list is replaced as a whole; a null response leaves the current copy untouched.
        val newConversations = event.response?.conversations
        if (newConversations != null) {
            conversations.clear()
            conversations.addAll(newConversations)
            view?.showConversations(newConversations)
        }

        // An error is shown even when conversations were also delivered.
        view?.also { view ->
            event.exception?.let { throwable ->
                view.showError(throwable)
            }
        }
    }

    @Subscribe
    fun onUnreadConversationsCountUpdated(event: MessageEvent.UnreadConversationsCountLoadEvent?) {
        // A null event or response is ignored; an empty list still clears the local copy but does
        // not redraw.
        val newConversations = event?.response?.conversations ?: return

        conversations.clear()
        conversations.addAll(newConversations)

        if (newConversations.isNotEmpty()) {
            view?.showConversations(newConversations)
        }
    }

    override fun handleConversationsResult(throwable: Throwable?, threadId: Long?, messageSource: MessageSource) {
        // An error wins over navigation; a null or 0 threadId opens nothing.
        throwable?.let {
            view?.showError(it)
            return
        }

        threadId
            .takeIf { it != 0L }
            ?.let { it ->
                view?.openConversation(UserConversationViewData(it, messageSource))
            }
    }

    override fun onMessagesMerged() {
        // Blocks the calling thread until reloadMergedMessages finishes on ioContext, then clears
        // the list and loads it again on uiContext.
        runBlocking(uiContext) {
            withContext(ioContext) {
                reloadMergedMessages(this@ConversationListPresenter)
            }
            onRepeatLoadingClicked()
        }
    }

    override fun onNewMessages(messagesResponse: MessagesResponse) {
        // An index of -1 becomes null, so messages for a conversation not in the list are ignored
        // rather than appended.
        val conversationToUpdateId = conversations.indexOfFirst { it.id == messagesResponse.conversation.id }.takeIf { it != -1 }
        conversationToUpdateId?.run {
            conversations[this] = messagesResponse.conversation
        }

        // An empty local list means nothing is loaded yet, so a full load is requested instead of
        // drawing an empty list.
        if (conversations.isEmpty()) {
            requestConversations()
        } else {
            view?.showConversations(conversations)
        }
    }

    override fun onMessageRead(messageRead: MessageRead) {
        // The matching Conversation object is changed in place; threadId is converted to Long to
        // compare with id.
        conversations
            .firstOrNull { it.id == messageRead.threadId.toLong() }
            ?.apply { unreadMessagesCount = 0 }

        if (conversations.isEmpty()) {
            requestConversations()
        } else {
            view?.showConversations(conversations)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        subscribeToEvents()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only the children are cancelled, so `job` stays active and later launches still work.
        job.cancelChildren()
        unsubscribeFromEvents()
        lifecycle?.removeObserver(this)
        lifecycle = null
        view = null
    }

    private fun requestConversations() {
        // The flag stays set until onConversationsLoaded clears it, which keeps onNeedToLoadMore
        // from paging during a load.
        isConversationsLoading = true
        view?.showLoader(0)
        conversationsManager.requestConversationsList()
    }

    private var lifecycle: Lifecycle? = null

    private fun subscribeToEvents() {
        with(conversationsManager) {
            subscribe(this@ConversationListPresenter, MessageEvent.ThreadListLoaded::class.java)
            subscribe(this@ConversationListPresenter, MessageEvent.UnreadConversationsCountLoadEvent::class.java)
        }
    }

    private fun unsubscribeFromEvents() {
        with(conversationsManager) {
            unsubscribe(this@ConversationListPresenter, MessageEvent.ThreadListLoaded::class.java)
            unsubscribe(this@ConversationListPresenter, MessageEvent.UnreadConversationsCountLoadEvent::class.java)
        }
    }

    private fun openConversation(userConversationsStartData: UserConversationsStartData) {
        val conversationOpenId = userConversationsStartData.conversationId
        val bot = userConversationsStartData.bot
        val messageSource = userConversationsStartData.messageSource
        // A nonzero conversation id wins over the bot; bot "support" opens the care service, and
        // any other input opens nothing.
        when {
            conversationOpenId != null && conversationOpenId != 0L ->
                view?.openConversation(UserConversationViewData(conversationOpenId, messageSource))
            bot == "support" ->
                view?.openCareService(messageSource)
        }
    }
}
