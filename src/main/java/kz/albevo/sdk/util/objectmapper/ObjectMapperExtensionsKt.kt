/*
 * Wraps Jackson ObjectMapper reads and writes so that a failure is logged with the offending input
 * and returned as null instead of thrown. Both read overloads catch every Exception, while the
 * write helper catches only JsonProcessingException.
 */
package kz.albevo.sdk.util.objectmapper

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.sdk.util.Logger

/**
 * Built once from the ObjectMapper class's simple name and shared by all three helpers.
 */
private val TAG = Logger.makeLogTag(ObjectMapper::class.java.simpleName)

fun <T> ObjectMapper.readValueSafely(value: String, type: Class<T>): T? {
    return try {
        this.readValue(value, type)
    } catch (e: Exception) {
        // The first branch covers I/O and JSON parse or mapping failures; any other exception only
        // changes the logged message, and null is still returned.
        when (e) {
            is IOException,
            is JsonParseException,
            is JsonMappingException -> Logger.e(TAG, "Unable to parse this json: $value")
            else -> Logger.e(TAG, "Unnknown exception, retrived json: $value")
        }
        return null
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> ObjectMapper.readValueSafely(value: String, typeReference: TypeReference<*>): T? {
    return try {
        // The cast is not checked at runtime because of erasure, so T must match the type the
        // reference describes.
        this.readValue(value, typeReference) as T
    } catch (e: Exception) {
        when (e) {
            is IOException,
            is JsonParseException,
            is JsonMappingException -> Logger.e(TAG, "Unable to parse this json: $value")
            else -> Logger.e(TAG, "Unnknown exception, retrived json: $value")
        }
        return null
    }
}

fun ObjectMapper.writeValueAsStringSafely(value: Any?): String? {
    return try {
        this.writeValueAsString(value)
    } catch (e: JsonProcessingException) {
        // Exceptions other than JsonProcessingException are not caught here and reach the caller.
        Logger.e(TAG, "Unable to serialize this object: $value")
        return null
    }
}
