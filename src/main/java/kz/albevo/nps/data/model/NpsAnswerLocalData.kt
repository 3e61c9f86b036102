/*
 * Holds the locally saved answer until NpsAnswerFactory turns it into an NpsAnswer.
 */
package kz.albevo.nps.data.model

internal data class NpsAnswerLocalData(
    val rate: Int,
    val page: String,
    val comment: String,
    val questionId: String,
    val answerParams: Map<String, String>?
)
