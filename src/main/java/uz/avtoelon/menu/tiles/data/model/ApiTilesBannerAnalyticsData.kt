/*
 * Analytics event data: an event name plus a loosely typed parameter map read from JSON.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Parameter values are bound as Any?, so callers must check their runtime types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTilesBannerAnalyticsData(
    @param:JsonProperty("eventName")
    val eventName: String?,
    @param:JsonProperty("eventParams")
    val eventParams: Map<String, Any?>?,
)
