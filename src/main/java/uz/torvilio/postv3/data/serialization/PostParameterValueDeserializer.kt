/*
 * Turns a JSON object into one PostParameterValue variant, chosen by its "type" text. deserialize
 * reads the whole object as a tree through the parser's codec and hands the node to one mapping
 * helper per type tag. A missing or unrecognised tag gives Empty. The "array" tag recurses: its
 * value object is read back as a map of String to PostParameterValue, so nested entries go through
 * whatever deserializer that mapper has for the type. Rent terms become Empty as soon as one
 * required field is missing.
 */
package uz.torvilio.postv3.data.serialization

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import uz.torvilio.postv3.domain.model.RentTermsBlock
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.BooleanValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.Empty
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.FloatValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.IntListValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.IntStringPairValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.IntValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.LongListValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.LongValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.MapValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.PriceValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.RentTermsValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue.StringValue

/**
 * Сервис десериализации объявления
 * [PostParameterValue]
 */
class PostParameterValueDeserializer : StdDeserializer<PostParameterValue>(PostParameterValue::class.java) {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): PostParameterValue {
        // The cast requires the parser's codec to be an ObjectMapper; the same mapper is passed on
        // to decode nested map values.
        val mapper = p.codec as ObjectMapper
        val node: JsonNode = mapper.readTree(p)

        // Only a missing "type" key returns here; a present non-text node gives text that no
        // branch matches, so it falls to Empty below.
        val type: String = node[TYPE]?.asText() ?: return Empty

        return when (type) {
            "float" -> mapFloatValue(node)
            "long" -> mapLongValue(node)
            "int" -> mapIntValue(node)
            "boolean" -> mapBooleanValue(node)
            "string" -> mapStringValue(node)
            "array" -> mapArrayValue(mapper, node)
            "price" -> mapPriceValue(node)
            "rent_terms" -> mapRentTermsValue(node)
            "intList" -> mapIntListValue(node)
            "longList" -> mapLongListValue(node)
            "intPair" -> mapIntPairValue(node)
            else -> Empty
        }
    }

    private fun mapStringValue(node: JsonNode) = StringValue(node[VALUE].asText())
    /**
     * The number is read as a double and then narrowed, so 12.5 stays exact but long decimals lose
     * precision.
     */
    private fun mapFloatValue(node: JsonNode) = FloatValue(node[VALUE].asDouble().toFloat())
    private fun mapLongValue(node: JsonNode) = LongValue(node[VALUE].asLong())
    private fun mapIntValue(node: JsonNode) = IntValue(node[VALUE].asInt())
    private fun mapBooleanValue(node: JsonNode) = BooleanValue(node[VALUE].asBoolean())

    /**
     * Each array element is converted on its own, so [3, 7] becomes a list holding 3 and 7.
     */
    private fun mapIntListValue(node: JsonNode) = IntListValue(node[VALUE].map { it.asInt() })
    private fun mapLongListValue(node: JsonNode) = LongListValue(node[VALUE].map { it.asLong() })
    /**
     * Unlike the scalar types, the pair is read from top-level "first" and "second" keys, not from
     * "value".
     */
    private fun mapIntPairValue(node: JsonNode) =
        IntStringPairValue(
            node[FIRST].asInt(),
            node[SECOND].asText()
        )

    private fun mapArrayValue(objectMapper: ObjectMapper, node: JsonNode): PostParameterValue {
        // The value subtree is written back to JSON text so it can be read again with a full
        // generic type.
        val string = objectMapper.writeValueAsString(node[VALUE])
        // The anonymous TypeReference keeps the HashMap key and value types at runtime; a plain
        // class literal would lose them.
        val typeRef = object : TypeReference<HashMap<String, PostParameterValue>>() {}
        return MapValue(objectMapper.readValue(string, typeRef))
    }

    /**
     * Price and currency are top-level keys beside "type", not nested under "value".
     */
    private fun mapPriceValue(node: JsonNode) = PriceValue(
        price = node[PRICE].asLong(),
        currencyId = node[CURRENCY_ID].asInt()
    )

    private fun mapRentTermsValue(node: JsonNode): PostParameterValue {
        val rentTermsBlocks: JsonNode = node[RENT_TERMS_BLOCKS] ?: return Empty

        val rentTerms = mutableListOf<RentTermsBlock>()
        rentTermsBlocks.forEach { block ->
            val prepay = block[PREPAY]?.asText() ?: return Empty
            val period = block[PERIOD]?.asText() ?: return Empty
            val payment = block[PAYMENT]?.asText() ?: return Empty

            rentTerms.add(RentTermsBlock(prepay, period, payment))
        }
        return RentTermsValue(rentTerms)
    }
}

private const val TYPE = "type"
private const val VALUE = "value"
private const val LABEL = "label"
private const val PRICE = "price"
private const val CURRENCY_ID = "currency_id"
private const val FIRST = "first"
private const val SECOND = "second"
private const val RENT_TERMS_BLOCKS = "rent_terms_blocks"
private const val PREPAY = "prepay"
private const val PERIOD = "period"
private const val PAYMENT = "payment"
