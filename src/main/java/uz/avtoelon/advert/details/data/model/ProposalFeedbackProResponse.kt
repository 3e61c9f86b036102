/*
 * Jackson model of the reply to ProposalFeedbackProDataSource's POST; status, message and code are
 * non-nullable, while errors is nullable.
 */
package uz.avtoelon.advert.details.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProposalFeedbackProResponse(
    @JsonProperty("status")
    val status: String,
    @JsonProperty("message")
    val message: String,
    @JsonProperty("code")
    val code: Int,
    @JsonProperty("errors")
    val errors: Map<String, String>?,
)
