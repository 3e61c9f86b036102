/*
 * Fetches APS packages and the APS price over HTTP GET through NetworkManager and parses the JSON
 * body. Both calls follow the same order: run the request, rethrow any transport exception,
 * require a result, check the body for an error status, then parse.
 */
package uz.avtoelon.aps.data

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.ApsPrice
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.extension.serialization.getOrNull
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.data.AvtoelonJsonParser
import uz.avtoelon.extensions.executeSafely

class DefaultAvtoelonApsNetworkDataSource(private val networkManager: NetworkManager) : AvtoelonApsNetworkDataSource {

    override fun getApsPackages(storageId: String, advertId: Long): List<ApsPackage> {
        // advertId is formatted as a decimal, so storage "s" and advert 42 give
        // "torvilio/s/42/packages/".
        val url = String.format("torvilio/%s/%d/packages/", storageId, advertId)
        val request = JsonRequest(Request.Method.GET, url)

        // A response carrying an exception is rethrown as is; one with neither an exception nor a
        // result is treated as an illegal state.
        val response = networkManager.executeSafely(request)
        val exception = response.exception
        if (exception != null) throw exception

        val jsonResponse = response.result
                ?: throw IllegalStateException("Response is neither successful nor failure")

        // Must run before parsing, so that a body with status "error" becomes a
        // ServerResponseException instead of being parsed as packages.
        throwIfError(jsonResponse)
        return AvtoelonJsonParser.parseApsPackages(jsonResponse)
    }

    @Throws(ServerResponseException::class)
    private fun throwIfError(jsonNode: JsonNode) {
        // A JSON null body is passed on to the parser unchecked.
        if (jsonNode.isNull) return

        val hasError = hasError(jsonNode)
        if (hasError) {
            // If status is "error" but message or code is absent, the method returns without
            // throwing and the caller goes on to parse the body.
            val message = jsonNode.getOrNull("message")?.asText() ?: return
            val code = jsonNode.getOrNull("code")?.asInt() ?: return
            // The third constructor argument is fixed at -1.
            throw ServerResponseException(message, code, -1)
        }
    }

    private fun hasError(jsonNode: JsonNode): Boolean {
        // A missing status counts as no error; only the exact text "error" matches.
        val status = jsonNode.getOrNull("status")?.asText() ?: return false
        return status == "error"
    }

    override fun getApsPrice(storageId: String, advertId: Long): ApsPrice {
        // Uses the same URL scheme as getApsPackages without the "packages/" segment, so storage
        // "s" and advert 42 give "torvilio/s/42/".
        val url = String.format("torvilio/%s/%d/", storageId, advertId)
        val request = JsonRequest(Request.Method.GET, url)

        val response = networkManager.executeSafely(request)
        val exception = response.exception
        if (exception != null) throw exception

        val jsonResponse = response.result
                ?: throw IllegalStateException("Response is neither successful nor failure")

        throwIfError(jsonResponse)
        return JsonAPIParser.parsePrice(jsonResponse)
    }

}
