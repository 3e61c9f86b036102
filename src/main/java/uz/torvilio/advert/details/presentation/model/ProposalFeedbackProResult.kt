/*
 * A sealed result, either the single Success object or an Error carrying its exception, so a when
 * expression can cover both cases.
 */
package uz.torvilio.advert.details.presentation.model

sealed class ProposalFeedbackProResult {
    object Success : ProposalFeedbackProResult()
    data class Error(val exception: Exception) : ProposalFeedbackProResult()
}
