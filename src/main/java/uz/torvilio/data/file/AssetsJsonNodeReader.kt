/*
 * Reads a JSON file bundled in the app's assets into a Jackson tree, behind the JsonNodeReader
 * contract. Opening the asset and parsing it are separate steps, and a failure to open is logged
 * and turned into null.
 */
package uz.torvilio.data.file

import android.content.Context

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

import java.io.IOException
import java.io.InputStream

import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.serialization.readTreeSafely

class AssetsJsonNodeReader(
    private val context: Context,
    private val objectMapper: ObjectMapper
) : JsonNodeReader {

    /**
     * The stream is closed by use once parsing ends.
     */
    override fun read(fileName: String): JsonNode? =
        readFileFromAssets(fileName)?.use { objectMapper.readTreeSafely(it) }

    private fun readFileFromAssets(fileName: String): InputStream? =
        try {
            context.assets.open(fileName)
        } catch (e: IOException) {
            Logger.e(TAG, "Failed to open $fileName from assets")
            null
        }
}
