/*
 * Defines both sides of the conversations list screen: the presenter takes lifecycle, view, click
 * and paging events and drives the view, which renders conversations, loaders, errors and an NPS
 * prompt and navigates.
 */
package kz.albevo.message.conversations.presentation

import androidx.lifecycle.Lifecycle
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversations.presentation.model.ConversationBindingData
import kz.albevo.message.conversations.presentation.model.UserConversationViewData
import kz.albevo.message.conversations.presentation.model.UserConversationsStartData
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.NpsData

internal interface ConversationsListContract {

    interface View {

        /**
         * The flag defaults to false when omitted; onConversationsListShown takes a flag of the
         * same name.
         */
        fun showConversations(
            conversations: List<ConversationBindingData>,
            isThreadListLoadedEvent: Boolean = false,
        )

        /**
         * Loaders are shown and hidden per list position, not for the whole screen.
         */
        fun showLoader(position: Int)

        fun hideLoader(position: Int)

        fun showError(throwable: Throwable)

        fun showNps(data: NpsData)

        fun openConversation(userConversationData: UserConversationViewData)

        fun openCareService(messageSource: MessageSource)

        fun navigateToLogin(shouldSkipSetupPasswordScreen: Boolean)

        fun showConversationDetails(conversation: Conversation, messageSource: MessageSource)
    }

    interface Presenter {

        /**
         * All three arguments are nullable, so implementations must cope with any of them being
         * absent.
         */
        fun handleConversationsResult(
            throwable: Throwable?,
            threadId: Long?,
            messageSource: MessageSource?
        )

        /**
         * hasSavedState separates a fresh first start from a restored one.
         */
        fun onFirstStart(userConversationsStartData: UserConversationsStartData, hasSavedState: Boolean)

        fun attachLifecycle(lifecycle: Lifecycle)

        fun attachView(view: View)

        fun onConversationClicked(conversationId: Long)

        fun onConversationDetailsClosed()

        fun onActiveFragmentResumed()

        fun onHiddenChanged(isHidden: Boolean)

        fun onNeedToLoadMore()

        fun onRepeatLoadingClicked()

        fun onConversationsListShown(isThreadListLoadedEvent: Boolean)
    }
}
