/*
 * Describes one screen listed in an action: its name, a plain-string label rather than a
 * translatable one, an endPoint string and a list of getParameters strings.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SearchFilterScreenParameterScreen(
    @JsonProperty("name") val name: String?,
    @JsonProperty("label") val label: String?,
    @JsonProperty("endPoint") val endPoint: String?,
    @JsonProperty("getParameters") val getParameters: List<String>?
)
