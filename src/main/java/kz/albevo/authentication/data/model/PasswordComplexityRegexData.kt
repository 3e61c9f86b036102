/*
 * Jackson-readable holder for two strings under the JSON keys "medium" and "hard"; unknown keys
 * are ignored and a missing key falls back to EMPTY_STRING.
 */
package kz.albevo.authentication.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PasswordComplexityRegexData(
    @JsonProperty("medium")
    val medium: String = EMPTY_STRING,
    @JsonProperty("hard")
    val hard: String = EMPTY_STRING
)

private const val EMPTY_STRING = ""
