/*
 * Holds one menu tile. Its categories list holds ApiCategory entries, and its sections list holds
 * more ApiTile objects. Tiles therefore nest into a tree with no fixed depth. Every field is
 * nullable, so absent keys give null.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped. searchQueryBuilder stays an untyped string-keyed Map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTile(
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("title")
    val title: ApiTranslatableLabel?,
    @JsonProperty("iconUrl")
    val iconUrl: String?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("searchQuery")
    val searchQuery: String?,
    @JsonProperty("searchQueryBuilder")
    val searchQueryV2: Map<String, Any>?,
    @JsonProperty("categories")
    val categories: List<ApiCategory>?,
    @JsonProperty("sections")
    val sections: List<ApiTile>?,
    @JsonProperty("badge")
    val badge: ApiTextBadge?,
    @JsonProperty("deepLink")
    val deepLink: String?,
)
