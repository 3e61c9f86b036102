/*
 * Wraps Jackson parsing so that malformed JSON yields null plus an error log holding the offending
 * input, instead of an exception; a tree read by readTreeSafely can then be fed to readListSafely.
 */
package uz.avtoelon.extensions

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(ObjectMapper::class.java.simpleName)

fun ObjectMapper.readTreeSafely(value: String): JsonNode? {
    var treeNode: JsonNode? = null
    // The Jackson subclass is caught before its IOException parent; both paths log and leave the
    // result null.
    try {
        treeNode = readTree(value)
    } catch (e: JsonProcessingException) {
        Logger.e(
            TAG, "Cannot readPostAdvertData json tree from string $value", e
        )
    } catch (e: IOException) {
        Logger.e(
            TAG, "Cannot readPostAdvertData json tree from string $value", e
        )
    }
    return treeNode

}

/**
 * Builds a Jackson map type from the two classes so keys and values are converted, e.g. String and
 * Int turn {"a":1} into {a=1}; returns null on any parse, mapping or IO failure.
 */
fun <T, M> ObjectMapper.readMapSafely(
    content: String,
    keyType: Class<T>,
    valueType: Class<M>,
): Map<T, M>? {
    var value: Map<T, M>? = null
    try {
        value = readValue(
            content,
            typeFactory.constructMapType(Map::class.java, keyType, valueType)
        )
    } catch (e: JsonParseException) {
        Logger.e(
            TAG,
            "Cannot convert from value $content to map with keyType $keyType and valueType $valueType",
            e
        )
    } catch (e: JsonMappingException) {
        Logger.e(
            TAG,
            "Cannot convert from value $content to map with keyType $keyType and valueType $valueType",
            e
        )
    } catch (e: IOException) {
        Logger.e(
            TAG,
            "Cannot convert from value $content to map with keyType $keyType and valueType $valueType",
            e
        )
    }
    return value
}

fun <T> ObjectMapper.readListSafely(
    content: JsonNode,
    type: Class<T>,
): List<T>? {
    var value: List<T>? = null
    try {
        // convertValue signals conversion failures with IllegalArgumentException; on failure the
        // list stays null and the node is logged.
        value = convertValue(
            content,
            typeFactory.constructCollectionType(List::class.java, type),
        )
    } catch (e: IllegalArgumentException) {
        Logger.e(
            TAG,
            "Cannot convert from value $content to list with type $type",
            e
        )
    }
    return value
}
