package kz.albevo.message.conversations.presentation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.authentication.presentation.IAuthRouter
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.message.R
import kz.albevo.message.common.presentation.callback.TabReselectListener
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.message.conversations.presentation.adapter.ConversationsAdapter
import kz.albevo.message.conversations.presentation.adapter.ConversationsDecoration
import kz.albevo.message.conversations.presentation.callback.ConversationListLifecycleCallbacks
import kz.albevo.message.conversations.presentation.callback.ConversationListNpsCallback
import kz.albevo.message.conversations.presentation.model.ConversationBindingData
import kz.albevo.message.conversations.presentation.model.UserConversationViewData
import kz.albevo.message.conversations.presentation.model.UserConversationsStartData
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.NpsData
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Rows left below the last visible one when the next page is asked for.
 */
private const val LOAD_MORE_THRESHOLD = 5

/**
 * The conversation list (Messages tab). Opened by [UserConversationsRouter], whose arguments may
 * ask to open one conversation or the care-service bot at once.
 */
internal class UserConversationsFragment : Fragment(), ConversationsListContract.View, TabReselectListener {

    private val presenter: ConversationsListContract.Presenter by inject()
    private val lifecycleCallbacks: ConversationListLifecycleCallbacks by inject {
        parametersOf(childFragmentManager)
    }
    private val npsCallback: ConversationListNpsCallback by inject()
    private val conversationRouter: ConversationRouter by inject()
    private val loadCareServiceRouter: LoadCareServiceRouter by inject()
    private val authRouter: IAuthRouter by inject()

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var errorView: ErrorViewWithAction
    private lateinit var adapter: ConversationsAdapter

    /**
     * Source of the care-service request in flight, read back when its screen returns.
     */
    private var careServiceMessageSource: MessageSource = MessageSource.Empty

    private val conversationDetailsLauncher = registerStartActivityForResult {
        presenter.onConversationDetailsClosed()
    }

    private val careServiceLauncher = registerStartActivityForResult(::handleCareServiceResult)

    private val advertSource: String?
        get() = arguments?.getString(ADVERT_SOURCE_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_conversations, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.fragment_user_conversations_recycler)
        emptyView = view.findViewById(R.id.fragment_user_conversations_empty)
        errorView = view.findViewById(R.id.fragment_user_conversation_error_view)

        adapter = ConversationsAdapter(ImageLoadManager.with(this), ::onConversationClicked)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ConversationsDecoration(requireContext()))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0) return
                if (layoutManager.findLastVisibleItemPosition() + LOAD_MORE_THRESHOLD >= adapter.itemCount) {
                    presenter.onNeedToLoadMore()
                }
            }
        })
        errorView.setOnRetryButtonClickListener {
            errorView.visibility = View.GONE
            presenter.onRepeatLoadingClicked()
        }

        presenter.attachView(this)
        presenter.attachLifecycle(viewLifecycleOwner.lifecycle)
        presenter.onFirstStart(getStartData(), savedInstanceState != null)
        lifecycleCallbacks.onViewCreated(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) presenter.onActiveFragmentResumed()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        lifecycleCallbacks.onDestroyView()
        super.onDestroyView()
    }

    override fun onTabReselected() {
        if (::recyclerView.isInitialized) recyclerView.smoothScrollToPosition(0)
    }

    override fun showConversations(conversations: List<ConversationBindingData>, isThreadListLoadedEvent: Boolean) {
        errorView.visibility = View.GONE
        emptyView.visibility = if (conversations.isEmpty()) View.VISIBLE else View.GONE
        adapter.setConversations(conversations)
        presenter.onConversationsListShown(isThreadListLoadedEvent)
    }

    override fun showLoader(position: Int) {
        adapter.showLoader(position)
    }

    override fun hideLoader(position: Int) {
        adapter.hideLoader()
    }

    override fun showError(throwable: Throwable) {
        adapter.hideLoader()
        // With rows already shown the list stays; the error view only replaces an empty list.
        if (adapter.conversationsCount > 0) return
        emptyView.visibility = View.GONE
        errorView.setErrorMessage(throwable.localizedMessage ?: getString(R.string.error_unknown))
        errorView.visibility = View.VISIBLE
    }

    override fun showNps(data: NpsData) {
        npsCallback.onShowNps(this, data)
    }

    override fun openConversation(userConversationData: UserConversationViewData) {
        conversationDetailsLauncher.launch(
            conversationRouter.createIntent(
                requireContext(),
                userConversationData.threadId,
                userConversationData.messageSource,
                advertSource
            )
        )
    }

    override fun openCareService(messageSource: MessageSource) {
        careServiceMessageSource = messageSource
        careServiceLauncher.launch(loadCareServiceRouter.createIntent(requireContext(), messageSource))
    }

    override fun navigateToLogin(shouldSkipSetupPasswordScreen: Boolean) {
        startActivity(
            authRouter.createIntentV2(
                context = requireContext(),
                authSource = MessageSource.FromCabinet.value,
                shouldSkipSetupPasswordScreen = shouldSkipSetupPasswordScreen
            )
        )
    }

    override fun showConversationDetails(conversation: Conversation, messageSource: MessageSource) {
        conversationDetailsLauncher.launch(
            conversationRouter.createIntent(requireContext(), conversation, messageSource, advertSource)
        )
    }

    private fun onConversationClicked(conversation: ConversationBindingData) {
        presenter.onConversationClicked(conversation.conversationId)
    }

    /**
     * LoadCareServiceActivity answers with the bot's thread id, or with the exception that stopped
     * it; any other result opens nothing.
     */
    private fun handleCareServiceResult(result: ActivityResult) {
        val extras = result.data?.extras
        if (result.resultCode != Activity.RESULT_OK || extras == null) return
        val throwable = extras.getSerializable("key_care_service_exception") as? Throwable
        val threadId = if (extras.containsKey("key_care_service_id")) extras.getLong("key_care_service_id") else null
        presenter.handleConversationsResult(throwable, threadId, careServiceMessageSource)
    }

    private fun getStartData(): UserConversationsStartData {
        val arguments = arguments
        val conversationId = arguments?.getLong(CONVERSATION_ID_KEY)?.takeIf { arguments.containsKey(CONVERSATION_ID_KEY) }
        return UserConversationsStartData(
            conversationId = conversationId,
            bot = arguments?.getString(MESSAGE_BOT_KEY),
            messageSource = arguments?.getSerializable(MESSAGE_SOURCE_KEY) as? MessageSource ?: MessageSource.FromCabinet
        )
    }
}
