/*
 * Names one analytics event with its parameter map, whose values may be null.
 */
package uz.avtoelon.menu.tiles.domain.model

data class TilesBannerAnalyticData(val eventName: String, val eventParams: Map<String, Any?>)
