/*
 * Holds one category entry of a menu-tiles JSON payload, nested in ApiTile's categories list.
 * Every field is nullable, so absent keys come through as null. The @JsonProperty names, not the
 * Kotlin names, decide the mapping: nbAdverts fills advertCounts, searchQueryBuilder fills
 * searchQueryV2, and deepLink fills deeplLink.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiCategory(
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("iconUrl")
    val iconUrl: String?,
    @JsonProperty("title")
    val title: ApiTranslatableLabel?,
    @JsonProperty("description")
    val description: ApiTranslatableLabel?,
    @JsonProperty("nbAdverts")
    val advertCounts: Long?,
    @JsonProperty("searchQuery")
    val searchQuery: String?,
    @JsonProperty("searchQueryBuilder")
    val searchQueryV2: Map<String, Any>?,
    @JsonProperty("badge")
    val badge: ApiTextBadge?,
    @JsonProperty("deepLink")
    val deeplLink: String?
)
