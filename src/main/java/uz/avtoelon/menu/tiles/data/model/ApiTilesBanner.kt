/*
 * Jackson model of a tiles banner, grouping its button, title, image, background colour, web view
 * endpoint and title, and analytics payloads.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than failing parsing, and every field is nullable, so
 * callers must handle any absent value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTilesBanner(
    @param:JsonProperty("button")
    val button: ApiTilesBannerButton?,
    @param:JsonProperty("title")
    val title: ApiTilesBannerText?,
    @param:JsonProperty("imageUrl")
    val imageUrl: String?,
    @param:JsonProperty("backgroundColor")
    val backgroundColor: String?,
    @param:JsonProperty("webViewEndpoint")
    val webViewEndpoint: String?,
    @param:JsonProperty("webViewTitle")
    val webViewTitle: ApiTranslatableLabel?,
    @param:JsonProperty("analytics")
    val analytics: ApiTilesBannerAnalytics?,
)
