/*
 * Jackson-mapped error body with a numeric error_code and a text error; unknown JSON fields are
 * ignored.
 */
package kz.albevo.message.data.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
open class ApiError(
	@JsonProperty(value = "error_code") val errorCode: Int = -1,
	@JsonProperty(value = "error") val error: String? = null
)
