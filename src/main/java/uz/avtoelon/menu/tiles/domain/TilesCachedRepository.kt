package uz.avtoelon.menu.tiles.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.menu.tiles.domain.model.Tiles

interface TilesCachedRepository {

    fun getTilesFromAssets(): Response<Tiles, Exception>

    /**
     * GetTilesUseCase shows these tiles only when the cache read yields nothing.
     */
    fun getTilesFromNetwork(): Response<Tiles, Exception>

    /**
     * GetTilesUseCase treats a failed cache read the same as an empty cache.
     */
    fun getTilesFromCache(): Response<Tiles, Exception>

    fun getSectionTileById(id: Long): Response<*, *>

    fun getSectionTileByCategoryId(id: Long): Response<*, *>

    fun getSectionTileByName(name: String): Response<*, *>

    fun getCategoryTileById(id: Long): Response<*, *>

    fun getCategoryById(id: Long): Response<*, *>

    fun getCategoriesBySectionId(sectionId: Long): Response<*, *>
}
