/*
 * Jackson model of a response holding a single nullable token. It extends ApiError, and unknown
 * keys are ignored.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.message.data.api.ApiError

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiClientTokenResponse(
    @param:JsonProperty("token") val token: String?
) : ApiError()
