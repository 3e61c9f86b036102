/*
 * Jackson binds each field to the JSON property of the same name, and only the errors map may be
 * null.
 */
package uz.torvilio.advert.details.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProposalFeedbackProResponse(
    @JsonProperty("status") val status: String,
    @JsonProperty("message") val message: String,
    @JsonProperty("code") val code: Int,
    @JsonProperty("errors") val errors: Map<String, String>?
)
