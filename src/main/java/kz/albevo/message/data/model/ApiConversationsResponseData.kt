/*
 * Carries one page of conversations as Jackson reads it from JSON: counts, paging offset and
 * limit, a status, the threads and NPS data, and it extends ApiError.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError

/**
 * Unknown keys are skipped, and the JSON keys nbTotal and nbUnread fill total and unread.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiConversationsResponseData(
    @JsonProperty("nbTotal")
    val total: Long?,
    @JsonProperty("nbUnread")
    val unread: Long?,
    @JsonProperty("offset")
    val offset: Long?,
    @JsonProperty("limit")
    val limit: Long?,
    @JsonProperty("status")
    val status: String?,
    @JsonProperty("threads")
    val threads: List<ApiConversationData>?,
    @JsonProperty("nps")
    val npsData: ApiNpsData?
) : ApiError()
