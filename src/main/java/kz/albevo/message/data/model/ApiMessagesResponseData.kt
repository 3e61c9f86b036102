/*
 * Reads a messages response: the conversation comes from the JSON key "thread", the total count
 * from "nbMessages", and the list from "messages"; it also extends ApiError, so it can be used
 * wherever that type is expected.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiMessagesResponseData(
    @param:JsonProperty("thread") val conversation: ApiConversationData?,
    @param:JsonProperty("nbMessages") val totalMessagesNumber: Long?,
    @param:JsonProperty("messages") val messages: List<ApiServerMessageData>?
) : ApiError()
