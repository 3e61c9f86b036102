/*
 * Fetches parameter definitions as JSON over the network and turns them into Parameter models.
 * Both public methods build a GET request, run it through executeSafely with this file's log tag,
 * and pass the raw response to handleResponse. handleResponse parses a result, passes on an
 * exception, or reports not-found when neither is set.
 */
package uz.avtoelon.post.data.source.remote

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.Logger
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.post.data.source.ParameterDataSource

private val TAG = Logger.makeLogTag("ParameterRemoteDataSource")

class ParameterRemoteDataSource(private val networkManager: NetworkManager) : ParameterDataSource {

    override fun getParameter(key: String, categoryId: Long): Response<Parameter> {
        // key and categoryId go into the path as they are, e.g. key "region" and category 5 give
        // "/parameter/region?catId=5".
        val request = JsonRequest(Request.Method.GET, "/parameter/$key?catId=$categoryId")
        val response = networkManager.executeSafely(request, TAG)
        return response.handleResponse("Failed to load parameter with $key and $categoryId")
    }

    override fun getDependentParameter(key: String, subKey: String, categoryId: Long): Response<Parameter> {
        // The sub-key is one more path segment, e.g. "/parameter/a/b?catId=5".
        val request = JsonRequest(Request.Method.GET, "/parameter/$key/$subKey?catId=$categoryId")
        val response = networkManager.executeSafely(request, TAG)
        return response.handleResponse("Failed to load dependent parameter with $key/$subKey and $categoryId")
    }

    // A result is checked first, so a response holding both a result and an exception is parsed.
    // In the last branch the exception is null, so the NotFoundException has no cause.
    private fun Response<JsonNode>.handleResponse(emptyMessage: String): Response<Parameter> {
        return when {
            result != null -> Response(JsonAPIParser.parseParameter(result))
            exception != null -> Response(exception)
            else -> Response(NotFoundException(emptyMessage, exception))
        }
    }
}
