/*
 * Describes a banner button's translated text and its two colours.
 */
package uz.avtoelon.menu.tiles.domain.model

data class TilesBannerButton(val text: TileTranslatableLabel,
                             val textColor: String,
                             val backgroundColor: String)
