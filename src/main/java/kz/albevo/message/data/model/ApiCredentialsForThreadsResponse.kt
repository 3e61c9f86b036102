/*
 * Wraps the list of channel credentials read from the reply and extends ApiError, and the list
 * itself may be null.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiCredentialsForThreadsResponse(
    @JsonProperty("channels")
    val channels: List<ApiCredentialsForThreadsChannel>?
) : ApiError()
