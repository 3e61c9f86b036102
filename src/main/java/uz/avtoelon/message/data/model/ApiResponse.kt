/*
 * Response body decoded by Jackson; unknown JSON fields are ignored and both fields may be null.
 */
package uz.avtoelon.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiResponse(
    @JsonProperty("status")
    val status: String?,
    @JsonProperty("errorMessage")
    val errorMessage: String?,
)
