/*
 * Jackson read and convert helpers that log a failure under one tag and return null instead of
 * throwing, plus a Parcel reader that throws instead. A null result covers both a missing source
 * and bad content, so callers cannot tell the two apart.
 */
package kz.albevo.sdk.util.extension.serialization

import android.os.Parcel
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.IOException
import java.io.InputStream
import kz.albevo.sdk.util.Logger

/**
 * The tag is the text "ObjectMapper", which is short enough to stay uncut.
 */
private val TAG = Logger.makeLogTag(ObjectMapper::class.java.simpleName)

/**
 * Null when the field is absent or holds JSON null.
 */
fun JsonNode.getOrNull(fieldName: String): JsonNode? = get(fieldName)?.takeUnless { it.isNull }

/**
 * Throws when the parcel holds a null string at this position.
 */
fun Parcel.readStringNotNull(): String =
    readString() ?: throw IllegalArgumentException("Expected string is not written to the parcel")

/**
 * Null when the stream is not JSON.
 */
fun ObjectMapper.readTreeSafely(inputStream: InputStream): JsonNode? = try {
    readTree(inputStream)
} catch (e: IOException) {
    Logger.e(TAG, "Cannot read json tree from stream", e)
    null
}

/**
 * Null when the file is absent or is not JSON.
 */
fun ObjectMapper.readTreeSafely(file: File): JsonNode? {
    // A missing file returns null without a log entry.
    if (!file.exists()) return null
    return try {
        readTree(file)
    } catch (e: IOException) {
        Logger.e(TAG, "Cannot read json tree from file $file", e)
        null
    }
}

/**
 * Null when the tree does not fit [type].
 */
fun <T> ObjectMapper.treeToValueSafely(node: JsonNode, type: Class<T>): T? = try {
    // Catches any Exception, so a tree that does not match the type also gives null.
    treeToValue(node, type)
} catch (e: Exception) {
    Logger.e(TAG, "Cannot convert json tree to $type", e)
    null
}

fun <T> ObjectMapper.readListSafely(content: JsonNode, type: Class<T>): List<T>? = try {
    // convertValue reports a mismatch as IllegalArgumentException; other exception types are not
    // caught.
    convertValue(content, typeFactory.constructCollectionType(List::class.java, type))
} catch (e: IllegalArgumentException) {
    Logger.e(TAG, "Cannot convert from value $content to list with type $type", e)
    null
}

fun <T, M> ObjectMapper.readMapSafely(content: String, keyType: Class<T>, valueType: Class<M>): Map<T, M>? = try {
    // Jackson's parse and mapping errors are IOException subclasses, so malformed or mismatched
    // content gives null.
    readValue(content, typeFactory.constructMapType(Map::class.java, keyType, valueType))
} catch (e: IOException) {
    Logger.e(TAG, "Cannot convert from value $content to map with keyType $keyType and valueType $valueType", e)
    null
}
