/*
 * Pairs the analytics payloads a banner carries: one for clicks and one for display.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Either payload may be null, and unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTilesBannerAnalytics(
    @param:JsonProperty("onClick")
    val onClick: ApiTilesBannerAnalyticsData?,
    @param:JsonProperty("onShow")
    val onShow: ApiTilesBannerAnalyticsData?,
)
