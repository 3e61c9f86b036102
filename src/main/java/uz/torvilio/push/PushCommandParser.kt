/*
 * Reads a JSON string stored under ".extra.payload" in a Bundle and turns it into a map with
 * Jackson. It returns null when the bundle or payload is missing, or when the JSON cannot be
 * parsed or mapped.
 */
package uz.torvilio.push

import android.os.Bundle

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.sdk.util.Logger

/**
 * The exact extras key looked up, leading dot included.
 */
private const val EXTRA_PAYLOAD = ".extra.payload"

private val TAG: String = Logger.makeLogTag(PushCommandParser::class.java.simpleName)

class PushCommandParser {

    fun parse(bundle: Bundle?): Map<String, Any>? {
        val payload = bundle?.getString(EXTRA_PAYLOAD) ?: return null
        return parsePayload(payload)
    }

    private fun parsePayload(payload: String): Map<String, Any>? {
        // The anonymous subclass keeps the Map<String, Any> type at runtime, so Jackson reads a
        // JSON object into a map.
        val typeRef = object : TypeReference<Map<String, Any>>() {}
        return try {
            ObjectMapper().readValue(payload, typeRef)
        } catch (e: JsonMappingException) {
            Logger.e(TAG, e.localizedMessage)
            null
        } catch (e: JsonParseException) {
            Logger.e(TAG, e.localizedMessage)
            null
        }
    }
}
