/*
 * Gives access to the whole tiles set from three sources (assets, network, cache) and to lookups
 * of single sections, category tiles and categories. Each call returns a Response typed with
 * Exception as its error.
 */
package uz.avtoelon.menu.tiles.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.Tiles

interface TilesCachedRepository {

    fun getTilesFromAssets(): Response<Tiles, Exception>

    fun getTilesFromNetwork(): Response<Tiles, Exception>

    fun getTilesFromCache(): Response<Tiles, Exception>

    /**
     * The nullable result type lets a lookup succeed with no matching tile.
     */
    fun getSectionTileById(id: Long): Response<Tile.SectionTile?, Exception>

    fun getSectionTileByCategoryId(id: Long): Response<Tile.SectionTile?, Exception>

    fun getSectionTileByName(name: String): Response<Tile.SectionTile?, Exception>

    fun getCategoryTileById(id: Long): Response<Tile.CategoryTile?, Exception>

    fun getCategoryById(id: Long): Response<Category?, Exception>

    /**
     * The result is not nullable, so a section without categories yields a list rather than null.
     */
    fun getCategoriesBySectionId(sectionId: Long): Response<List<Category>, Exception>
}
