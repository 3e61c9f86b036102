/*
 * A custom Jackson deserializer for the recommendations response. It reads the response as a tree,
 * takes the paging and list metadata from the root, and turns each entry under items into a typed
 * item chosen by its type field. Each item's data subtree is read into the model class for that
 * type with the same ObjectMapper, so its modules and settings apply. Entries whose type has no
 * matching branch are dropped.
 */
package uz.avtoelon.recommendations.data.deserialization

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.api.models.search.ApiOwnAdvertPromote
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2
import uz.avtoelon.ads.banner.data.ApiBannerAdData
import uz.avtoelon.ads.nativead.data.ApiNativeAdData
import uz.avtoelon.news.data.model.ApiNewsResponseData
import uz.avtoelon.recommendations.data.model.ApiRecommendationsResponse
import uz.avtoelon.recommendations.data.model.ApiRecommendationsResponseItem
import uz.avtoelon.recommendations.domain.model.RecommendationsViewType

private const val DATA_KEY = "data"
private const val ITEMS_KEY = "items"
private const val LIMIT_KEY = "limit"
private const val LIST_TYPE_KEY = "typeList"
private const val NB_TOTAL_KEY = "nbTotal"
private const val OFFSET_KEY = "offset"
private const val TYPE_KEY = "type"
private const val UUID_KEY = "uuid"

class ApiRecommendationsResponseDeserializer : JsonDeserializer<ApiRecommendationsResponse>() {

    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext,
    ): ApiRecommendationsResponse {
        // The cast holds only when the deserializer runs through an ObjectMapper. With any other
        // codec it throws.
        val objectMapper = p.codec as ObjectMapper
        val rootNode = objectMapper.readTree<JsonNode>(p)

        // Indexing gives null for an absent key, so a missing limit, offset, nbTotal, uuid or
        // typeList throws a NullPointerException here. An explicit JSON null reads as 0, or as the
        // text "null".
        val limit: Long = rootNode[LIMIT_KEY].asLong()
        val offset: Long = rootNode[OFFSET_KEY].asLong()
        val nbTotal: Long = rootNode[NB_TOTAL_KEY].asLong()
        val uuid: String = rootNode[UUID_KEY].asText()
        val listType: String = rootNode[LIST_TYPE_KEY].asText()

        // A missing items key fails here, because null cannot be assigned to a non-null type. When
        // items is an object, iteration walks its values instead.
        val itemsNode: JsonNode = rootNode[ITEMS_KEY]

        val recommendationsItems = itemsNode
            .mapNotNull { itemNode ->
                val type = itemNode[TYPE_KEY].asText()

                // An entry without a type field throws on the line above. The resolved view type
                // then picks the payload class.
                mapItemByType(RecommendationsViewType.fromStringValue(type), objectMapper, itemNode)
            }

        return ApiRecommendationsResponse(
            items = recommendationsItems,
            limit = limit,
            nbTotal = nbTotal,
            offset = offset,
            typeList = listType,
            uuid = uuid,
        )
    }

    private fun mapItemByType(
        viewType: RecommendationsViewType,
        objectMapper: ObjectMapper,
        itemNode: JsonNode,
    ): ApiRecommendationsResponseItem? {
        // A recognised type always produces an item, even when data is absent. In that case the
        // payload is null and the response mapper filters it out later.
        return when (viewType) {
            RecommendationsViewType.ADVERT -> {
                ApiRecommendationsResponseItem.Advert(
                    data = parseObject<ApiAdvertisementV2>(objectMapper, itemNode, DATA_KEY)
                )
            }
            RecommendationsViewType.BANNER_AD -> {
                ApiRecommendationsResponseItem.BannerAdBlock(
                    data = parseObject<ApiBannerAdData>(objectMapper, itemNode, DATA_KEY)
                )
            }
            RecommendationsViewType.NATIVE_AD -> {
                ApiRecommendationsResponseItem.NativeAdBlock(
                    data = parseObject<ApiNativeAdData>(objectMapper, itemNode, DATA_KEY)
                )
            }
            RecommendationsViewType.NEWS_BLOCK -> {
                ApiRecommendationsResponseItem.NewsBlock(
                    data = parseObject<ApiNewsResponseData>(objectMapper, itemNode, DATA_KEY)
                )
            }
            RecommendationsViewType.OWN_ADVERT_PROMOTE -> {
                ApiRecommendationsResponseItem.OwnAdvertPromoteBlock(
                    data = parseObject<ApiOwnAdvertPromote>(objectMapper, itemNode, DATA_KEY)
                )
            }
            else -> null
        }
    }

    /**
     * Because T is reified, the anonymous TypeReference captures the concrete model type,
     * including any type arguments.
     */
    private inline fun <reified T> parseObject(
        objectMapper: ObjectMapper,
        node: JsonNode,
        nodeKey: String,
    ): T? {
        return getJsonParserWithCodec(
            node = node,
            nodeKey = nodeKey,
            parserCodec = objectMapper,
        )?.readValueAs(object : TypeReference<T>() {})
    }

    private fun getJsonParserWithCodec(
        node: JsonNode,
        nodeKey: String,
        parserCodec: ObjectCodec,
    ): JsonParser? {
        // A missing key gives null, which parseObject passes on as a null payload.
        val currentNode = node[nodeKey] ?: return null
        val jsonParser = currentNode.traverse() ?: return null
        // A parser created by traverse has no codec, and readValueAs throws without one. Attaching
        // the mapper here is what lets the read succeed.
        jsonParser.codec = parserCodec

        return jsonParser
    }

}
