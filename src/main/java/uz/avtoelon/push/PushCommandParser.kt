/*
 * Uses Jackson to turn the JSON string under the payload extra of a Bundle into a string-keyed
 * map. A null Bundle, a missing payload string, and JSON that cannot be parsed or mapped all give
 * null. Parse and mapping errors are logged.
 */
package uz.avtoelon.push

import android.os.Bundle

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag("PushCommandParser")

private const val EXTRA_PAYLOAD = ".extra.payload"

class PushCommandParser {
    fun parse(extras: Bundle?): Map<String, Any>? {
        extras ?: return null
        val payload = extras.getString(EXTRA_PAYLOAD) ?: return null
        return parsePayload(payload)
    }

    private fun parsePayload(payload: String): Map<String, Any>? {
        val typeRef = object : TypeReference<Map<String, Any>>() {}
        var pushMap: Map<String, Any>? = null
        // Only these two Jackson exceptions are caught. Any other exception from readValue
        // propagates to the caller.
        try {
            pushMap = ObjectMapper().readValue(payload, typeRef)
        } catch (e: JsonMappingException) {
            Logger.e(TAG, e.localizedMessage)
        } catch (e: JsonParseException) {
            Logger.e(TAG, e.localizedMessage)
        }
        return pushMap
    }
}
