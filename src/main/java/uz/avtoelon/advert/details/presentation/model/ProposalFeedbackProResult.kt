/*
 * Reports how a feedback proposal ended: a single Success object, or an Error carrying its
 * Exception.
 */
package uz.avtoelon.advert.details.presentation.model

sealed class ProposalFeedbackProResult {

    object Success : ProposalFeedbackProResult()

    data class Error(val exception: Exception) : ProposalFeedbackProResult()
}
