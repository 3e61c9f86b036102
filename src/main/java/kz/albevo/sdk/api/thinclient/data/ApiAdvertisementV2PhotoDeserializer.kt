/*
 * Reads a photo field through Jackson's tree model and turns both accepted shapes into a list of
 * ApiAdvertisementV2Photo. Each photo's isModerated, path, width and height are read by key with
 * null-safe calls, so a missing key leaves that property null.
 */
package kz.albevo.sdk.api.thinclient.data

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Photo

private const val HEIGHT = "height"
private const val IS_MODERATED = "isModerated"
private const val PATH = "path"
private const val WIDTH = "width"

// The photo field may arrive either as an array of photos or as a single photo object.
internal class ApiAdvertisementV2PhotoDeserializer : JsonDeserializer<List<ApiAdvertisementV2Photo>?>() {

    @Throws(IOException::class)
    override fun deserialize(parser: JsonParser?, context: DeserializationContext?): List<ApiAdvertisementV2Photo>? {
        // With no parser there is nothing to read, so an empty list is returned rather than null.
        if (parser == null) return emptyList()
        val tree: TreeNode = parser.codec.readTree(parser)
        // The cast relies on the codec building JsonNode trees, as Jackson's ObjectMapper does.
        val node = tree as JsonNode
        // Scalars such as a string or number match neither branch and end in JsonParseException.
        return when {
            node.isArray -> {
                node.map {
                    ApiAdvertisementV2Photo(
                        isModerated = it.get(IS_MODERATED)?.asBoolean(),
                        path = it.get(PATH)?.asText(),
                        width = it.get(WIDTH)?.asLong(),
                        height = it.get(HEIGHT)?.asLong()
                    )
                }
            }
            // A lone object becomes a one-element list: {"path":"a.png"} gives one photo with only
            // path set.
            node.isObject -> {
                listOf(
                    ApiAdvertisementV2Photo(
                        isModerated = node.get(IS_MODERATED)?.asBoolean(),
                        path = node.get(PATH)?.asText(),
                        width = node.get(WIDTH)?.asLong(),
                        height = node.get(HEIGHT)?.asLong()
                    )
                )
            }
            else -> throw JsonParseException(parser, "Unexpected JSON type for photo field")
        }
    }
}
