/*
 * Wraps the screen-parameter list of a search-filter response; a missing screenParameters key
 * leaves it null.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiSearchFilterParametersResponse(
    @JsonProperty("screenParameters") val screenParameters: List<ApiSearchFilterScreenParameter>?
)
