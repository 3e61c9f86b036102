/*
 * Pulls an embedded similar advert out of an advert's service data and keeps one similar advert in
 * memory. Parsing and storing are separate steps: getSimilarAdvert only returns a result, and the
 * similarAdvert property changes only when saveSimilarAdvert is called.
 */
package uz.avtoelon.post.duplicate.data

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.Logger

class DuplicatedAdvertLocalDataSource(private val objectMapper: ObjectMapper) {

    /**
     * Stays null until saveSimilarAdvert runs, and can be written only through that method.
     */
    var similarAdvert: Advertisement? = null
        private set

    /**
     * Parses the advert kept under the "duplicate" key of the advert's service data.
     */
    fun getSimilarAdvert(advert: Advertisement): Advertisement? {
        val duplicatedServiceData = advert.serviceData["duplicate"]
        // If the key is missing or its value is not a map, the method returns null without
        // logging.
        val advertRawMap = duplicatedServiceData as? Map<*, *> ?: return null

        val advertJsonNode = try {
            // If convertValue returns null, the !! throws, and the catch below handles that like
            // any other conversion failure.
            objectMapper.convertValue(advertRawMap, JsonNode::class.java)!!
        } catch (exception: Exception) {
            // The raw map goes into the log message, so a failed conversion can be inspected; the
            // caller still gets null.
            Logger.e(TAG, "Failed to parse value:\n$advertRawMap", exception)
            return null
        }

        return JsonAPIParser.parseAdvertisement(advertJsonNode)
    }

    fun saveSimilarAdvert(similarAdvert: Advertisement) {
        this.similarAdvert = similarAdvert
    }
}

private val TAG = Logger.makeLogTag("DuplicatedAdvertLocalDataSource")
