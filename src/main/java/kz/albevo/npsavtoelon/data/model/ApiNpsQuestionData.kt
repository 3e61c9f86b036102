/*
 * Serializable question with id, type and rates, all null when absent; its wording maps from the
 * text key into question.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiNpsQuestionData(
    val id: String? = null,
    val type: String? = null,
    @SerialName("text")
    val question: String? = null,
    val rates: ApiNpsRatesData? = null
)
