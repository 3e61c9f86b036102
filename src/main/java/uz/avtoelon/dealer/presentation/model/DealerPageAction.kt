/*
 * Sealed set of dealer page actions; each subtype carries only the data that its action needs.
 */
package uz.avtoelon.dealer.presentation.model

import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData

sealed class DealerPageAction {

    data class Call(val phones: List<String>) : DealerPageAction()
    data class Share(val deeplink: String) : DealerPageAction()

    /**
     * Pairs the feedback form data with source and page strings and the numeric dealer id.
     */
    data class RequestCall(
        val feedbackProComponentData: FeedbackProComponentData,
        val source: String,
        val page: String,
        val dealerId: Int,
    ) : DealerPageAction()
}
