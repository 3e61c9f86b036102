/*
 * Carries an optional server message for saved searches: a title, a text and a list of search
 * criteria, all decoded by Jackson.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchMessage(
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("list")
    val absentSearchCriterias: List<String>?
)
