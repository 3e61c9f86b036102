/*
 * Turns a nested news response into an ApiNewsResponseData. It reads the body into a tree and
 * walks content, snippet, content, article. Each article node's "content" child becomes an
 * ApiNewsResponseArticleData, whose id is then copied from the article node itself. An array gives
 * one entry per element, and any other node is read as a single article. The helpers open a parser
 * on a child node that is bound to the same mapper.
 */
package uz.avtoelon.news.data.deserialization

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import uz.avtoelon.news.data.model.ApiNewsResponseArticleData
import uz.avtoelon.news.data.model.ApiNewsResponseData

internal class ApiNewsResponseDataDeserializer : StdDeserializer<ApiNewsResponseData>(ApiNewsResponseData::class.java) {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): ApiNewsResponseData {
        // The cast requires the parser's codec to be an ObjectMapper; any other codec throws
        // ClassCastException.
        val mapper = p.codec as ObjectMapper
        val root: JsonNode = mapper.readTree(p)

        // The article node is either a single object or an array of objects
        val contentNode = root
            .get("content")
            .get("snippet")
            .get("content")
            .get("article")

        val articles: List<ApiNewsResponseArticleData> = when {
            // mapNotNull drops elements with no "content" key, so the list can be shorter than the
            // array.
            contentNode.isArray -> contentNode.mapNotNull { articleNode ->
                val articleData = mapper.parseObject<ApiNewsResponseArticleData>(
                    node = articleNode,
                    nodeKey = "content"
                )

                // The id comes from the article node, not from its "content", and replaces any id
                // parsed there.
                articleData?.apply {
                    id = articleNode
                        .get("id")
                        .asText()
                }
            }
            else -> listOfNotNull(
                mapper.parseObject<ApiNewsResponseArticleData>(
                    node = contentNode,
                    nodeKey = "content"
                )?.apply {
                    // Without a "content" key, listOfNotNull yields an empty list.
                    id = contentNode
                        .get("id")
                        .asText()
                }
            )
        }

        return ApiNewsResponseData(articles = articles)
    }

    private inline fun <reified T : Any> ObjectMapper.parseObject(node: JsonNode, nodeKey: String): T? {
        return getJsonParserWithCodec(
            node = node,
            nodeKey = nodeKey,
            parserCodec = this
        )?.readValueAs(object : TypeReference<T>() {})
    }

    /**
     * A parser from traverse() has no codec, so readValueAs would fail unless it is set here; a
     * missing key returns null instead.
     */
    private fun getJsonParserWithCodec(node: JsonNode, nodeKey: String, parserCodec: ObjectCodec): JsonParser? {
        return node.get(nodeKey)?.traverse()?.apply { codec = parserCodec }
    }
}
