/*
 * Turns a JSON object carrying a "type" tag into the matching PostParameterValue variant. The
 * whole object is read into a tree, the tag selects a mapper method, and that method reads "value"
 * or type-specific fields. A missing or unknown tag, or an incomplete rent-terms object, yields
 * PostParameterValue.Empty.
 */
package uz.avtoelon.postv3.data.serialization

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import uz.avtoelon.postv3.domain.model.RentTermsBlock
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

private const val TYPE = "type"

private const val VALUE = "value"

private const val FIRST = "first"

private const val SECOND = "second"

private const val LABEL = "label"

private const val CURRENCY_ID = "currency_id"

private const val PRICE = "price"

private const val RENT_TERMS_BLOCKS = "rent_terms_blocks"

private const val PREPAY = "prepay"

private const val PERIOD = "period"

private const val PAYMENT = "payment"

class PostParameterValueDeserializer : StdDeserializer<PostParameterValue>(PostParameterValue::class.java) {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): PostParameterValue {
        // The parser's codec is cast to ObjectMapper because mapArrayValue needs it to serialize
        // and re-read nested values.
        val mapper = p.codec as ObjectMapper
        val node = mapper.readTree<JsonNode>(p)

        val type = node[TYPE]?.asText()
            ?: return PostParameterValue.Empty

        return when (type) {
            "string" -> mapStringValue(node)
            "float" -> mapFloatValue(node)
            "int" -> mapIntValue(node)
            "long" -> mapLongValue(node)
            "boolean" -> mapBooleanValue(node)
            "intList" -> mapIntListValue(node)
            "longList" -> mapLongListValue(node)
            "intPair" -> mapIntPairValue(node)
            "array" -> mapArrayValue(mapper, node)
            "price" -> mapPriceValue(node)
            "rent_terms" -> mapRentTermsValue(node)
            else -> PostParameterValue.Empty
        }
    }

    private fun mapStringValue(node: JsonNode) = PostParameterValue.StringValue(node[VALUE].asText())

    /**
     * The number is read as a double and then narrowed, so digits beyond Float precision are lost;
     * for example, 0.1234567891 becomes about 0.12345679.
     */
    private fun mapFloatValue(node: JsonNode) = PostParameterValue.FloatValue(node[VALUE].asDouble().toFloat())

    private fun mapLongValue(node: JsonNode) = PostParameterValue.LongValue(node[VALUE].asLong())

    private fun mapIntValue(node: JsonNode) = PostParameterValue.IntValue(node[VALUE].asInt())

    private fun mapBooleanValue(node: JsonNode) = PostParameterValue.BooleanValue(node[VALUE].asBoolean())

    private fun mapIntListValue(node: JsonNode) = PostParameterValue.IntListValue(
        node[VALUE].map { it.asInt() }
    )

    private fun mapLongListValue(node: JsonNode) = PostParameterValue.LongListValue(
        node[VALUE].map { it.asLong() }
    )

    /**
     * The pair is an int taken from "first" and the text of "second", so a numeric second such as
     * 5 becomes "5".
     */
    private fun mapIntPairValue(node: JsonNode) = PostParameterValue.IntStringPairValue(
        node[FIRST].asInt(),
        node[SECOND].asText()
    )

    /**
     * The nested "value" object is written back to a JSON string and read as a string-keyed map
     * whose values are PostParameterValue. Each entry is therefore decoded by whatever
     * deserializer the mapper has for that type, which is this one when the mapper comes from
     * PostParameterObjectMapperFactory. The anonymous TypeReference keeps the generic map type at
     * runtime.
     */
    private fun mapArrayValue(objectMapper: ObjectMapper, node: JsonNode): PostParameterValue {
        val json = objectMapper.writeValueAsString(node[VALUE])
        val typeRef = object : TypeReference<HashMap<String, PostParameterValue>>() {}
        return PostParameterValue.MapValue(
            objectMapper.readValue(json, typeRef)
        )
    }

    private fun mapPriceValue(node: JsonNode) = PostParameterValue.PriceValue(
        price = node[PRICE].asLong(),
        currencyId = node[CURRENCY_ID].asInt()
    )

    /**
     * Needs a "rent_terms_blocks" node. An empty array gives a RentTermsValue with no blocks.
     */
    private fun mapRentTermsValue(node: JsonNode): PostParameterValue {
        val blocksNode = node[RENT_TERMS_BLOCKS] ?: return PostParameterValue.Empty
        val prepayPeriodPaymentList = mutableListOf<RentTermsBlock>()

        blocksNode.forEach { rentTermsNode ->
            val prepayText = rentTermsNode[PREPAY]?.asText() ?: return PostParameterValue.Empty
            val periodText = rentTermsNode[PERIOD]?.asText() ?: return PostParameterValue.Empty
            val paymentText = rentTermsNode[PAYMENT]?.asText() ?: return PostParameterValue.Empty

            val prepayPeriod = RentTermsBlock(
                prepay = prepayText,
                period = periodText,
                payment = paymentText
            )

            prepayPeriodPaymentList.add(prepayPeriod)
        }

        return PostParameterValue.RentTermsValue(prepayPeriodPaymentList)
    }
}
