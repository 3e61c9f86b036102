/*
 * Loads the tile rows bundled in the app's assets as the last fallback. The JSON file is read into
 * a tree, which is then converted to ApiTilesResponse. A file that cannot be opened is logged and
 * yields null.
 */
package uz.avtoelon.menu.tiles.data

import android.content.Context
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.serialization.readTreeSafely
import kz.albevo.sdk.util.extension.serialization.treeToValueSafely
import uz.avtoelon.menu.tiles.data.model.ApiTilesResponse

private const val TILES_ASSETS_FILE_NAME = "tiles_asset.json"

internal class TilesAssetDataSource(
    private val context: Context,
    private val objectMapper: ObjectMapper
) {

    private val TAG = Logger.makeLogTag("TilesAssetDataSource")

    fun getTiles(): ApiTilesResponse? {
        val tilesFileNode = readFromAssets() ?: return null

        // Returns null when conversion gives no value.
        return objectMapper.treeToValueSafely(tilesFileNode, ApiTilesResponse::class.java)
    }

    private fun readFromAssets(): JsonNode? {
        // The try expression returns null from the function when opening fails; otherwise the
        // stream goes to use, which closes it after the tree is read.
        try {
            context.assets.open(TILES_ASSETS_FILE_NAME)
        } catch (e: IOException) {
            Logger.e(TAG, "Failed to open $TILES_ASSETS_FILE_NAME from assets")
            return null
        }.use { assetsInputStream ->
            return objectMapper.readTreeSafely(assetsInputStream)
        }
    }
}
