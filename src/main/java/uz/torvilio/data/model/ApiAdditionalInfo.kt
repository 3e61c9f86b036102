/*
 * Models a nested JSON object that carries one disabled flag.
 */
package uz.torvilio.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are ignored. Built with no argument, isDisabled is false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdditionalInfo(
    @JsonProperty(value = "isDisabled")
    val isDisabled: Boolean = false
)
