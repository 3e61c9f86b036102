/*
 * Groups a segment, rows of tiles and an optional banner.
 */
package uz.avtoelon.menu.tiles.domain.model

data class Tiles constructor(val segment: String?,
                             val tilesRow: List<TilesRow>,
                             val banner: TilesBanner?)
