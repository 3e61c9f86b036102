/*
 * Starts the saved-search notification CSAT when a message is read. onMessageRead checks whether
 * the message came from a push tied to a saved search, and if so runs the injected strategy with
 * itself as listener. When the strategy asks to show the survey, onShowCsatCes forwards NPS data
 * and the stored fragment manager to the view. Both onAttachFragmentManager and onAttachView must
 * therefore have been called beforehand.
 */
package uz.avtoelon.message.presentation

import androidx.fragment.app.FragmentManager
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.domain.model.message.MessageAnalytics
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.presentation.model.UserConversationsNpsData

internal class ConversationMessageReadPresenter(
    private val showSavedSearchMessageNotificationCsatStrategy: ShowCsatCesStrategy,
) : ConversationMessageReadContract.Presenter, ShowCsatCesListener {

    private var fragmentManager: FragmentManager? = null

    private var view: ConversationMessageReadContract.View? = null

    override suspend fun onMessageRead(
        messageAnalytics: MessageAnalytics,
        messageSource: MessageSource
    ) {
        handleStartSavedSearchMessageNotificationCsat(
            messageAnalytics = messageAnalytics,
            messageSource = messageSource,
        )
    }

    override fun onShowCsatCes(showCsatCesName: ShowCsatCesName) {
        // If either the fragment manager or the view is missing, for example after detachView, the
        // request is dropped silently.
        val fragmentManager = this.fragmentManager ?: return
        val view = this.view ?: return
        when (showCsatCesName) {
            ShowCsatCesName.ShowSavedSearchMessageNotificationCsat -> {
                view.handleStartNps(
                    npsData = UserConversationsNpsData.SavedSearchMessageNotificationShowsCsat(),
                    fragmentManager = fragmentManager
                )
            }
            else -> Unit
        }
    }

    private suspend fun handleStartSavedSearchMessageNotificationCsat(
        messageAnalytics: MessageAnalytics,
        messageSource: MessageSource,
    ) {
        if (!isMessageSavedSearchResultsFromPush(
                messageAnalytics = messageAnalytics,
                messageSource = messageSource,
            )
        ) {
            return
        }
        // The same "saved_search" value doubles as the independent event name handed to the
        // strategy.
        showSavedSearchMessageNotificationCsatStrategy.execute(
            showCsatCesData = ShowCsatCesData(
                independentEventName = SAVED_SEARCH_VALUE
            ),
            showCsatCesListener = this
        )
    }

    private fun isMessageSavedSearchResultsFromPush(
        messageAnalytics: MessageAnalytics,
        messageSource: MessageSource
    ): Boolean {
        // The first entry whose value is "saved_search" decides the result: with
        // MessageSource.FromPush this returns true, and with any other source false. Analytics
        // with no such value give false.
        for (entry in messageAnalytics) {
            if (entry.value == SAVED_SEARCH_VALUE) {
                return messageSource == MessageSource.FromPush
            }
        }
        return false
    }

    override fun detachView() {
        this.view = null
        this.fragmentManager = null
    }

    override fun onAttachFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    override fun onAttachView(view: ConversationMessageReadContract.View) {
        this.view = view
    }
}

private const val SAVED_SEARCH_VALUE = "saved_search"
