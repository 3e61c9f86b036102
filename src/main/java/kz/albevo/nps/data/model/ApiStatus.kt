/*
 * Jackson model of the reply to a sent answer. The status and both ids are nullable, and unknown
 * fields are ignored.
 */
package kz.albevo.nps.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiStatus(
    @JsonProperty("status")
    val status: String?,

    @JsonProperty("answer_id")
    val answerId: String?,

    @JsonProperty("response_id")
    val responseId: String?
)
