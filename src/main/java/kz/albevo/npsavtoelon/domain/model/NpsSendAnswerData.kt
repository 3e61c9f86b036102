/*
 * Immutable record of one answer's fields; phone, user id, labels and comment may be null.
 */
package kz.albevo.npsavtoelon.domain.model

/**
 * chosenReasonIds is a Set, so each reason id appears at most once.
 */
data class NpsSendAnswerData(
    val platform: String,
    val phone: String?,
    val userId: String?,
    val isAuthorized: Boolean,
    val sectionLabel: String?,
    val categoryLabel: String?,
    val questionId: String,
    val page: String,
    val rate: Int,
    val rateCount: Int,
    val chosenReasonIds: Set<String>,
    val comment: String?
)
