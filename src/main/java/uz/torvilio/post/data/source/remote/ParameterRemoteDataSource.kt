/*
 * Loads a single Parameter, or a dependent one addressed by key and sub-key, from the remote API
 * for a category. Each public method builds a GET JsonRequest and runs it through
 * networkManager.executeSafely tagged with TAG. It then hands the JSON result to handleResponse,
 * which either parses it with JsonAPIParser or turns a missing body into an error Response.
 */
package uz.torvilio.post.data.source.remote

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.Logger
import uz.torvilio.extensions.executeSafely
import uz.torvilio.post.data.source.ParameterDataSource

private val TAG = Logger.makeLogTag(ParameterRemoteDataSource::class.java.simpleName)

internal class ParameterRemoteDataSource(
    private val networkManager: NetworkManager,
) : ParameterDataSource {
    // Example: key "region" with categoryId 12 requests "/parameter/region?catId=12", with both
    // values put into the URL as given.
    override fun getParameter(key: String, categoryId: Long): Response<Parameter> {
        val request = JsonRequest(
            Request.Method.GET,
            "/parameter/$key?catId=$categoryId"
        )
        return handleResponse(
            networkManager.executeSafely(request, TAG),
            "Failed to load parameter with $key and $categoryId"
        )
    }

    override fun getDependentParameter(key: String, subKey: String, categoryId: Long): Response<Parameter> {
        val request = JsonRequest(
            Request.Method.GET,
            "/parameter/$key/$subKey?catId=$categoryId"
        )
        return handleResponse(
            networkManager.executeSafely(request, TAG),
            "Failed to load dependent parameter with $key/$subKey and $categoryId"
        )
    }

    // A present result is parsed. Otherwise the existing exception is kept, or a NotFoundException
    // carrying emptyMessage is created, so a returned Response without a result always holds an
    // exception.
    private fun handleResponse(response: Response<JsonNode>, emptyMessage: String): Response<Parameter> {
        return when {
            response.result != null -> Response(JsonAPIParser.parseParameter(response.result!!))
            else -> Response(response.exception ?: NotFoundException(emptyMessage, response.exception))
        }
    }
}
