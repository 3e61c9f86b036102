/*
 * Carries the server's reply to a save-search request: the new search id, status, type, a button's
 * text and action, and a message, with unknown JSON keys ignored.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSaveSearchResponse(
    @JsonProperty("search_id")
    val newSearchId: Int?,
    @JsonProperty("status")
    val status: String?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("btn_text")
    val btnText: String?,
    @JsonProperty("btn_action")
    val btnAction: String?,
    @JsonProperty("messages")
    val message: ApiFavoriteSearchMessage?,
)
