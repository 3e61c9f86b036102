/*
 * Describes banner title text with its colour and integer size.
 */
package uz.avtoelon.menu.tiles.domain.model

data class TilesBannerText(val text: TileTranslatableLabel,
                           val textColor: String,
                           val textSize: Int)
