/*
 * Defines the survey start variants for the messages page. Both share the "messages" page name but
 * report different NpsSource values. The saved-search variant keeps the default review data and
 * has a one-element event list. The Nps object supplies its own review data instead.
 */
package uz.avtoelon.nps.presentation.model

import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import uz.avtoelon.nps.analytics.domain.model.NpsSource

abstract class UserConversationsNpsData(
    override val npsPage: String,
    override val inAppReviewData: InAppReviewData = InAppReviewData(),
    val npsSource: NpsSource,
) : NpsStartData(npsPage) {

    data class SavedSearchMessageNotificationShowsCsat(
        val events: List<String> = listOf(SAVED_SEARCH_MESSAGE_NOTIFICATION_SHOWS_NPS_EVENT)
    ) : UserConversationsNpsData(
        MESSAGES_NPS_PAGE,
        npsSource = NpsSource.SavedSearch,
    )

    object Nps : UserConversationsNpsData(
        MESSAGES_NPS_PAGE,
        InAppReviewData(false, true, 0L),
        npsSource = NpsSource.Messages,
    )
}

const val SAVED_SEARCH_MESSAGE_NOTIFICATION_SHOWS_NPS_EVENT = "saved_search"

private const val MESSAGES_NPS_PAGE = "messages"
