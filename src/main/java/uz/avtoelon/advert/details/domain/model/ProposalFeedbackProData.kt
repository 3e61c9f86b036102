package uz.avtoelon.advert.details.domain.model

/**
 * Заявка для запроса предложений
 */
data class ProposalFeedbackProData(
    var advertUserLocalProjectId: Int?,
    val advertId: Long,
    val advertUserId: Long,
    val advertTitle: String,
    val phone: String,
    val feedbackProType: FeedbackProType,
)
