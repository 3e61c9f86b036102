/*
 * Keeps one similar advertisement in memory and can also extract one from another advert's service
 * data. saveSimilarAdvert and the no-argument getSimilarAdvert share the field. The one-argument
 * overload converts the "duplicate" map to a JsonNode through the injected ObjectMapper and passes
 * it to JsonAPIParser, returning null when the map is absent or the conversion throws.
 */
package uz.torvilio.post.duplicate.data

import android.util.Log

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser

class DuplicatedAdvertLocalDataSource constructor(private val objectMapper: ObjectMapper) {

    private var similarAdvert: Advertisement? = null

    fun saveSimilarAdvert(similarAdvert: Advertisement) {
        this.similarAdvert = similarAdvert
    }

    fun getSimilarAdvert(advert: Advertisement): Advertisement? {
        // The safe cast returns null both when the key is missing and when its value is not a map.
        val duplicatedMap = advert.serviceData["duplicate"] as? Map<*, *> ?: return null

        val jsonNode: JsonNode = try {
            objectMapper.convertValue(duplicatedMap, JsonNode::class.java)
        } catch (e: Exception ) {
            Log.e(TAG, "Failed to parse value:\n$duplicatedMap", e)
            return null
        }

        return JsonAPIParser.parseAdvertisement(jsonNode)
    }

    fun getSimilarAdvert(): Advertisement? = similarAdvert
}
