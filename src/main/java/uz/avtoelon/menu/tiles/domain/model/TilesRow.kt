/*
 * Holds one row of tiles, which defaults to empty when omitted.
 */
package uz.avtoelon.menu.tiles.domain.model

data class TilesRow constructor(val tiles: List<Tile> = emptyList())
