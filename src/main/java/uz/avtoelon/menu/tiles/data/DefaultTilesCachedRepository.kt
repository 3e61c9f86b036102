/*
 * Supplies menu tiles from the first source that has them (an in-memory copy, then a JSON file
 * cache, then bundled assets) and fetches fresh tiles from the network. A network body that parses
 * is mapped, stored in memory and on disk, and returned, so later cache reads see it. A body that
 * does not parse triggers one more request that bypasses the HTTP cache. The lookup methods all
 * read through getTilesFromCache and scan the rows' tiles by id or name, returning Success with
 * null when nothing matches.
 */
package uz.avtoelon.menu.tiles.data

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.menu.tiles.data.model.ApiTilesResponse
import uz.avtoelon.menu.tiles.domain.TilesAnalyticsSegmentRepository
import uz.avtoelon.menu.tiles.domain.TilesCachedRepository
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesRow
import uz.avtoelon.network.ExceptionFactory

internal class DefaultTilesCachedRepository(
    private val tilesFileCacheDataSource: TilesFileCacheDataSource,
    private val tilesNetworkDataSource: TilesNetworkDataSource,
    private val tilesAssetDataSource: TilesAssetDataSource,
    private val tilesAnalyticsSegmentRepository: TilesAnalyticsSegmentRepository,
    private val apiTilesResponseMapper: ApiTilesResponseMapper,
    private val exceptionFactory: ExceptionFactory,
    private val objectMapper: ObjectMapper
) : TilesCachedRepository {

    /**
     * Set only by saveToInMemoryCache after a network response parses; until then it is null, so
     * cache reads fall through to the file and the assets, which are mapped again on every call.
     */
    private var cachedTiles: Tiles? = null

    override fun getTilesFromCache(): Response<Tiles, Exception> {
        // The sources are tried in order and the first non-null result wins; getOrNull turns an
        // Error into null, so a failing source just passes control to the next one.
        val tiles = getTilesFromInMemoryCache().getOrNull()
            ?: getTilesFromFileCache().getOrNull()
            ?: getTilesFromAssets().getOrNull()

        // This Error is reached only when all three sources come back empty.
        return if (tiles != null) Response.Success(tiles)
        else Response.Error(IllegalStateException("There is nothing at all. Nor in cache neither in assets"))
    }

    override fun getTilesFromAssets(): Response<Tiles, Exception> {
        val apiTiles = tilesAssetDataSource.getTiles()

        return if (apiTiles != null) {
            val tiles = apiTilesResponseMapper.map(apiTiles)
            Response.Success(tiles)
        } else {
            Response.Error(IllegalStateException("There is no asset's tiles"))
        }
    }

    override fun getTilesFromNetwork(): Response<Tiles, Exception> {
        // An empty segment becomes null, and Retrofit leaves a null @Query value out of the URL,
        // so the request then has no segment parameter.
        val tilesAnalyticsSegment = tilesAnalyticsSegmentRepository.tilesAnalyticsSegment
            .takeIf(String::isNotEmpty)

        val responseBodyResponse = tilesNetworkDataSource.getTiles(tilesAnalyticsSegment)
            .executeSafely()
            .asNewResponse(exceptionFactory)

        // A failed request returns its error unchanged, without trying the no-cache request.
        return when (responseBodyResponse) {
            is Response.Error -> Response.Error(responseBodyResponse.error)

            is Response.Success -> {
                // string() reads the whole body into memory and consumes it, so the body can be
                // read only once here.
                val responseBodyStringResponse = getApiTilesResponse(responseBodyResponse.result.string())

                when (responseBodyStringResponse) {
                    // An unparsable body is requested again, bypassing the HTTP cache
                    is Response.Error -> getTilesFromNetworkNoCache(tilesAnalyticsSegment)

                    is Response.Success -> {
                        val tiles = apiTilesResponseMapper.map(responseBodyStringResponse.result)
                        // The caches are written only after parsing succeeds, so a bad body never
                        // replaces good cached tiles.
                        saveToCache(responseBodyStringResponse.result)
                        Response.Success(tiles)
                    }
                }
            }
        }
    }

    override fun getSectionTileById(id: Long): Response<Tile.SectionTile?, Exception> {
        // Only top-level SectionTiles are searched, not sections nested in a SectionGroupTile;
        // with duplicate ids the first in row order wins.
        val sectionTile = getTilesFromCache().getOrNull()
            ?.tilesRow
            ?.flatMap(TilesRow::tiles)
            ?.filterIsInstance<Tile.SectionTile>()
            ?.firstOrNull { sectionTile -> sectionTile.id == id }

        // Success is returned even when no tiles are available or nothing matches; callers get
        // null, never an Error.
        return Response.Success(sectionTile)
    }

    override fun getSectionTileByName(name: String): Response<Tile.SectionTile?, Exception> {
        val sectionTile = getTilesFromCache().getOrNull()
            ?.tilesRow
            ?.flatMap(TilesRow::tiles)
            ?.filterIsInstance<Tile.SectionTile>()
            ?.firstOrNull { sectionTile -> sectionTile.name == name }

        return Response.Success(sectionTile)
    }

    override fun getCategoryTileById(id: Long): Response<Tile.CategoryTile?, Exception> {
        val categoryTile = getTilesFromCache().getOrNull()
            ?.tilesRow
            ?.flatMap(TilesRow::tiles)
            ?.filterIsInstance<Tile.CategoryTile>()
            ?.firstOrNull { categoryTile -> categoryTile.id == id }

        return Response.Success(categoryTile)
    }

    override fun getCategoryById(id: Long): Response<Category?, Exception> {
        // Categories of top-level sections are searched first.
        val categoryFromRowSections = getTilesFromCache().getOrNull()
            ?.tilesRow
            ?.flatMap(TilesRow::tiles)
            ?.filterIsInstance<Tile.SectionTile>()
            ?.flatMap(Tile.SectionTile::categories)
            ?.firstOrNull { category -> category.id == id }

        // Sections inside group tiles are searched next; this calls getTilesFromCache a second
        // time, so without an in-memory copy the file or asset is read and mapped again.
        val categoryFromRowSectionGrouping = getTilesFromCache().getOrNull()
            ?.tilesRow
            ?.flatMap(TilesRow::tiles)
            ?.filterIsInstance<Tile.SectionGroupTile>()
            ?.flatMap(Tile.SectionGroupTile::sections)
            ?.flatMap(Tile.SectionTile::categories)
            ?.firstOrNull { category -> category.id == id }

        // A top-level match takes precedence: if category 5 is in both a section and a grouped
        // section, the top-level one is returned.
        return Response.Success(categoryFromRowSections ?: categoryFromRowSectionGrouping)
    }

    override fun getSectionTileByCategoryId(id: Long): Response<Tile.SectionTile?, Exception> {
        // Returns the first top-level section that lists a category with this id; sections inside
        // group tiles are not considered.
        val sectionTile = getTilesFromCache().getOrNull()
            ?.tilesRow
            ?.flatMap(TilesRow::tiles)
            ?.filterIsInstance<Tile.SectionTile>()
            ?.firstOrNull { sectionTile -> sectionTile.categories.any { category -> category.id == id } }

        return Response.Success(sectionTile)
    }

    override fun getCategoriesBySectionId(sectionId: Long): Response<List<Category>, Exception> {
        // An unknown section id gives an empty list rather than null.
        val categories = getSectionTileById(sectionId).get()?.categories ?: emptyList()

        return Response.Success(categories)
    }

    /**
     * Mirrors getTilesFromNetwork but sends the no-cache request; a parse failure here returns the
     * Error instead of retrying, so there is at most one retry.
     */
    private fun getTilesFromNetworkNoCache(analyticsSegment: String?): Response<Tiles, Exception> {
        val responseBodyResponse = tilesNetworkDataSource.getTilesNoCache(analyticsSegment)
            .executeSafely()
            .asNewResponse(exceptionFactory)

        return when (responseBodyResponse) {
            is Response.Error -> Response.Error(responseBodyResponse.error)

            is Response.Success -> {
                val apiTilesResponseResponse = getApiTilesResponse(responseBodyResponse.result.string())

                when (apiTilesResponseResponse) {
                    is Response.Error -> Response.Error(apiTilesResponseResponse.error)

                    is Response.Success -> {
                        val tiles = apiTilesResponseMapper.map(apiTilesResponseResponse.result)
                        saveToCache(apiTilesResponseResponse.result)
                        Response.Success(tiles)
                    }
                }
            }
        }
    }

    /**
     * Only JsonMappingException and JsonParseException become an Error; any other exception from readValue propagates to
     * the caller.
     */
    private fun getApiTilesResponse(responseString: String): Response<ApiTilesResponse, Exception> {
        return try {
            val apiTilesResponse = objectMapper.readValue(responseString, ApiTilesResponse::class.java)
            Response.Success(apiTilesResponse)
        } catch (jsonMappingException: JsonMappingException) {
            Response.Error(jsonMappingException)
        } catch (jsonParseException: JsonParseException) {
            Response.Error(jsonParseException)
        }
    }

    private fun getTilesFromFileCache(): Response<Tiles, Exception> {
        // A null from the file source becomes an Error so getTilesFromCache moves on to the
        // assets; the result is not kept in memory.
        val apiTiles = tilesFileCacheDataSource.getTiles()
        if (apiTiles != null) {
            val tiles = apiTilesResponseMapper.map(apiTiles)
            return Response.Success(tiles)
        }

        return Response.Error(IllegalStateException("There is no cached tiles"))
    }

    private fun getTilesFromInMemoryCache(): Response<Tiles, Exception> {
        return cachedTiles?.let { tiles ->
            Response.Success(tiles)
        } ?: Response.Error(IllegalStateException("There is no in-memory cached tiles"))
    }

    private fun saveToCache(apiTileResponse: ApiTilesResponse) {
        // Memory is updated first, so a failed file write still leaves the new tiles available for
        // this session.
        saveToInMemoryCache(apiTileResponse)
        // runCatching discards any exception from the file write, such as the
        // FileNotFoundException declared by saveTilesCacheFile, so the network result is still
        // returned.
        runCatching {
            saveToFileCache(apiTileResponse)
        }
    }

    private fun saveToInMemoryCache(apiTileResponse: ApiTilesResponse) {
        cachedTiles = apiTilesResponseMapper.map(apiTileResponse)
    }

    private fun saveToFileCache(apiTileResponse: ApiTilesResponse) {
        tilesFileCacheDataSource.saveTilesCacheFile(apiTileResponse)
    }
}
