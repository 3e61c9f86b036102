/*
 * A closed set of navigation events for action buttons, where each subclass carries only the data
 * its destination needs. Because the class is sealed, a `when` over these events can be exhaustive
 * without an else branch.
 */
package uz.avtoelon.message.prolong.presentation.model

import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.MessageComponentModelAnalytics
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

sealed class AvtoelonActionButtonNavigation {

    data class ShowSnackBar(val snackBarData: SnackBarData) : AvtoelonActionButtonNavigation()

    /**
     * Both fields are nullable, so handlers must cope with missing payment details or analytics.
     */
    data class PaymentMethods(
        val paymentDetailsViewData: PaymentDetailsViewData?,
        val analytics: MessageComponentModelAnalytics?
    ) : AvtoelonActionButtonNavigation()

    /**
     * The message id travels with the action data, unlike in the payment and snackbar events.
     */
    data class ApplyService(
        val actionData: ApplyServiceActionData,
        val analytics: MessageComponentModelAnalytics?,
        val messageId: Long
    ) : AvtoelonActionButtonNavigation()

    data class ArchiveAdvert(
        val actionData: ChangeAdvertStorageActionData,
        val messageId: Long
    ) : AvtoelonActionButtonNavigation()

    data class OpenPostAdvert(
        val advertId: Long,
        val analytics: MessageComponentModelAnalytics?
    ) : AvtoelonActionButtonNavigation()

    /**
     * Unless a caller overrides it, the default source string marks the event as coming from a
     * saved-search message.
     */
    data class OpenSubscriptionAdvertsList(
        val bucketId: Int,
        val initialAnalyticsSource: String = "saved_search_message"
    ) : AvtoelonActionButtonNavigation()

    /**
     * This default source differs from the subscription one, so the two list openings stay
     * distinguishable.
     */
    data class OpenRecommendationAdvertsList(
        val query: String,
        val initialAnalyticsSource: String = "recommended_search_message"
    ) : AvtoelonActionButtonNavigation()
}
