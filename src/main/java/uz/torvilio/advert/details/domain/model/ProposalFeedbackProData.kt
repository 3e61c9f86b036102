/*
 * Combines advert and contact data with a feedback kind. Only the project id is mutable and
 * nullable.
 */
package uz.torvilio.advert.details.domain.model

data class ProposalFeedbackProData(
    var advertUserLocalProjectId: Int?,
    val advertId: Long,
    val advertUserId: Long,
    val advertTitle:String,
    val phone: String,
    val feedbackProType: FeedbackProType,
)
