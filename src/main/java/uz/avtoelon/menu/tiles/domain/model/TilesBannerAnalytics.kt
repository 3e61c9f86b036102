/*
 * Pairs optional analytics events for when a banner is shown and clicked.
 */
package uz.avtoelon.menu.tiles.domain.model

data class TilesBannerAnalytics(val onShow: TilesBannerAnalyticData?, val onClick: TilesBannerAnalyticData?)
