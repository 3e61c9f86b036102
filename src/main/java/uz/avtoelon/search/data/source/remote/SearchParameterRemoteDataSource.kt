/*
 * Fetches one search parameter as JSON over the network and turns it into a Parameter response.
 * Both public methods build a GET path and pass it to getParameterById, which runs it through
 * executeSafely with TAG and hands the result to handleResponse. There, a parsed result wins;
 * otherwise the request's own exception is passed on, and if neither exists a NotFoundException
 * with the given message is returned.
 */
package uz.avtoelon.search.data.source.remote

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.search.data.source.SearchParameterDataSource

internal class SearchParameterRemoteDataSource(
  private val networkManager: NetworkManager
) : SearchParameterDataSource {

  override fun getParameter(key: String, categoryId: Long): Response<Parameter> {
    // For key "region" and categoryId 5 the path is "/parameter/region?catId=5".
    return getParameterById(
      "/parameter/$key?catId=$categoryId",
      "Failed to load parameter with $key and $categoryId"
    )
  }

  override fun getDependentParameter(
    key: String,
    subKey: String,
    categoryId: Long
  ): Response<Parameter> {
    // The sub key becomes a second path segment, as in "/parameter/region/city?catId=5".
    return getParameterById(
      "/parameter/$key/$subKey?catId=$categoryId",
      "Failed to load dependent parameter with $key/$subKey and $categoryId"
    )
  }

  private inline fun getParameterById(
    path: String,
    emptyMessage: String
  ): Response<Parameter> {
    val request = JsonRequest(Request.Method.GET, path)
    val response = networkManager.executeSafely(request, TAG)

    return handleResponse(response, emptyMessage)
  }

  private fun handleResponse(
    response: Response<JsonNode>,
    emptyMessage: String
  ): Response<Parameter> {
    val value = response.result

    return if (value != null) {
      val parameter = JsonAPIParser.parseParameter(value)
      Response(parameter)
    } else if (response.exception != null) {
      Response(response.exception!!)
    } else {
      Response(NotFoundException(emptyMessage, response.exception))
    }
  }
}
