/*
 * Describes a banner: its title, button, image, background colour, web view target and optional
 * analytics events.
 */
package uz.avtoelon.menu.tiles.domain.model

data class TilesBanner(val title: TilesBannerText,
                       val button: TilesBannerButton,
                       val imageUrl: String,
                       val backgroundColor: String,
                       val webViewData: TilesWebViewData,
                       val analyticsData: TilesBannerAnalytics?)
