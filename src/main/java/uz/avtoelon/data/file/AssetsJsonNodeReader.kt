/*
 * Loads a JSON file bundled in the app's assets as a Jackson tree. read opens the asset through
 * readFileFromAssets, parses the stream with readTreeSafely and closes it with use once parsing
 * returns.
 */
package uz.avtoelon.data.file

import android.content.Context
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.io.InputStream
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.serialization.readTreeSafely

internal class AssetsJsonNodeReader(
    private val context: Context,
    private val objectMapper: ObjectMapper,
) : JsonNodeReader {

    override fun read(fileName: String): JsonNode? =
        readFileFromAssets(fileName)?.use { inputStream ->
            objectMapper.readTreeSafely(inputStream)
        }

    private fun readFileFromAssets(fileName: String): InputStream? {
        return try {
            context.assets.open(fileName)
        } catch (e: IOException) {
            Logger.e(TAG, "Failed to open $fileName from assets")
            null
        }
    }
}
