/*
 * Keeps the latest parsed network tiles response as JSON in the app's internal files directory and
 * reads it back. getTiles returns null when the file gives no tree or the tree gives no value.
 */
package uz.avtoelon.menu.tiles.data

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.FileNotFoundException
import kz.albevo.sdk.util.extension.serialization.readTreeSafely
import kz.albevo.sdk.util.extension.serialization.treeToValueSafely
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely
import uz.avtoelon.menu.tiles.data.model.ApiTilesResponse

private const val TILES_CACHE_FILE_NAME = "tiles.json"

internal class TilesFileCacheDataSource(
    private val context: Context,
    private val objectMapper: ObjectMapper
) {

    /**
     * The path is fixed when the object is built; the same file is both read and overwritten.
     */
    private val cacheFile = File(context.filesDir, TILES_CACHE_FILE_NAME)

    fun getTiles(): ApiTilesResponse? {
        val tilesFileNode = objectMapper.readTreeSafely(cacheFile) ?: return null

        return objectMapper.treeToValueSafely(tilesFileNode, ApiTilesResponse::class.java)
    }

    @Throws(FileNotFoundException::class)
    fun saveTilesCacheFile(apiTiles: ApiTilesResponse) {
        val cacheFileJsonString = objectMapper.writeValueAsStringSafely(apiTiles) ?: return
        // A null or blank serialization returns early and leaves any existing file untouched.
        if (cacheFileJsonString.isBlank()) return

        // writeText replaces the whole file and writes it as UTF-8.
        cacheFile.writeText(cacheFileJsonString)
    }
}
