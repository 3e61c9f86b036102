/*
 * Wraps the screens list of a screen-parameter action; an absent screens key gives null.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SearchFilterScreenParameterAction(
    @JsonProperty("screens") val screens: List<SearchFilterScreenParameterScreen>?
)
