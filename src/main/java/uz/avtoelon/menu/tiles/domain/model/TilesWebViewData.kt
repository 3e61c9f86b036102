/*
 * Pairs a web view endpoint with a translated title for it.
 */
package uz.avtoelon.menu.tiles.domain.model

data class TilesWebViewData(val endpoint: String,
                            val title: TileTranslatableLabel)
