/*
 * Jackson model of the survey answer. status, show and question_id may be absent or null, and
 * fields the class does not know are skipped.
 */
package kz.albevo.nps.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNps(
    @JsonProperty("status")
    val status: String?,

    @JsonProperty("show")
    val show: Boolean?,

    @JsonProperty("question_id")
    val questionId: String?,

    @JsonProperty("data")
    val dataApi: ApiNpsData
)
