/*
 * Holds one screen-parameter validator; value is typed Any?, so Jackson stores whatever JSON type
 * arrives, such as a number, string or map.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiSearchFilterScreenParameterValidator(
    @JsonProperty("name") val name: String?,
    @JsonProperty("value") val value: Any?,
    @JsonProperty("errorMessage") val errorMessage: ApiSearchFilterTranslatableData?
)
