/*
 * Plain record of one question's answer, with its rate, rateCount, chosen reason ids (a Set, so
 * without duplicates) and an optional comment.
 */
package kz.albevo.npsavtoelon.data.model

data class NpsAnswerLocalData(
    val sectionLabel: String?,
    val categoryLabel: String?,
    val questionId: String,
    val page: String,
    val rate: Int,
    val rateCount: Int,
    val chosenReasonIds: Set<String>,
    val comment: String?
)
