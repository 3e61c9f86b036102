/*
 * Holds one question's id, type string, text and its rating-scale settings.
 */
package kz.albevo.npsavtoelon.domain.model

data class QuestionData(
    val id: String,
    val type: String,
    val question: String,
    val rates: RatesData
)
