/*
 * Jackson parsing helpers that return null instead of throwing. A string can be read into a
 * JsonNode tree or a typed Map, and a JsonNode can be converted into a typed List. Each failure is
 * logged with the input and the requested types, under a tag built from ObjectMapper's simple
 * name.
 */
package uz.torvilio.extensions

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

import java.io.IOException

import kz.albevo.sdk.util.Logger

/*** Тег для логирования исключений при маппинге. */
private val TAG = Logger.makeLogTag(ObjectMapper::class.java.simpleName)

/*** Чтение объекта JsonNode. */
fun ObjectMapper.readTreeSafely(value: String): JsonNode? {
    return try {
        this.readTree(value)
    } catch (e: JsonProcessingException) {
        Logger.e(TAG, "Cannot readPostAdvertData json tree from string $value", e)
        null
    } catch (e: IOException) {
        Logger.e(TAG, "Cannot readPostAdvertData json tree from string $value", e)
        null
    }
}

/*** Читает объект Map. */
fun <T : Any, M : Any> ObjectMapper.readMapSafely(
        content: String, keyType: Class<T>, valueType: Class<M>
): Map<T, M>? {
    return try {
        // The map type is built at runtime from keyType and valueType because generic arguments
        // are erased, and Jackson needs them to convert keys and values, for example JSON strings
        // to Int.
        this.readValue(
                content, this.typeFactory.constructMapType(Map::class.java, keyType, valueType)
        )
    } catch (e: JsonParseException) {
        Logger.e(
                TAG, "Cannot convert from value $content to map with keyType $keyType and valueType $valueType", e
        )
        null
    } catch (e: JsonMappingException) {
        Logger.e(
                TAG, "Cannot convert from value $content to map with keyType $keyType and valueType $valueType", e
        )
        null
    } catch (e: IOException) {
        Logger.e(
                TAG, "Cannot convert from value $content to map with keyType $keyType and valueType $valueType", e
        )
        null
    }
}

/*** Читает объект List. */
fun <T : Any> ObjectMapper.readListSafely(content: JsonNode, type: Class<T>): List<T>? {
    return try {
        // convertValue works on an already parsed tree, so IllegalArgumentException is the only
        // failure caught here, not parse or IO exceptions.
        this.convertValue(content, this.typeFactory.constructCollectionType(MutableList::class.java, type))
    } catch (e: IllegalArgumentException) {
        Logger.e(TAG, "Cannot convert from value $content to list with type $type", e)
        null
    }
}
