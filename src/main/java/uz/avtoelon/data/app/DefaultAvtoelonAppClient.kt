/*
 * Makes app-level search calls on the NetworkManager synchronously, on the calling thread. One
 * call turns a deep-link URL into a SearchQueryBuilder through the server. Two others fetch
 * recommended main-page adverts or advert counts. Both search calls share executeSearchRequest,
 * which parses the JSON into a SearchResponse and rewraps Jackson parse failures as
 * ServerResponseException.
 */
package uz.avtoelon.data.app

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import uz.avtoelon.data.AvtoelonJsonParser

/**
 * Клиент приложения
 */
class DefaultAvtoelonAppClient(private val networkManager: NetworkManager):
    AvtoelonAppClient {

    override fun getDeepLinkSearchQueryBuilder(url: String): SearchQueryBuilder {
        val request = JsonRequest(
            Request.Method.POST,
            APP_DEEPLINK_SEARCH_PARSE
        ).apply {
            // The URL is sent as request parameters, not as a JSON body.
            val params = hashMapOf<String, Any?>(URL to url)
            setParams(params)
        }

        val response = networkManager.execute(request)
        // A result is required here; a response without one makes !! throw NullPointerException to
        // the caller.
        val data = response.result!!
        return AvtoelonJsonParser.parseSearchQueryBuilder(data)
    }

    override fun searchMainAdvertisements(searchQueryBuilder: SearchQueryBuilder): SearchResponse {
        val request = getSearchMainRequest(searchQueryBuilder)
        return executeSearchRequest(request)
    }

    override fun getAdvertisementsCount(searchQueryBuilder: SearchQueryBuilder): SearchResponse {
        val request = JsonRequest(Request.Method.GET, ADVERTS_COUNT_SORTED)
        request.setParams(searchQueryBuilder.toRequestParams())
        return executeSearchRequest(request)
    }

    private fun executeSearchRequest(jsonRequest: JsonRequest): SearchResponse {
        val response = networkManager.execute(jsonRequest)
        return try {
            // Only JsonProcessingException is rewrapped; a missing result still throws
            // NullPointerException unchanged.
            val data = response.result!!
            JsonAPIParser.parseSearchResponse(data)
        } catch (e: JsonProcessingException) {
            throw ServerResponseException("search response parse error: ${response.result?.toString() ?: ""}", e)
        }
    }

    private fun getSearchMainRequest(searchQueryBuilder: SearchQueryBuilder): JsonRequest {
        val request = JsonRequest(Request.Method.GET, ADVERTS_SEARCH_RECOMMENDATION)

        // This mutates the caller's builder: its ordering is cleared, because the request always
        // sorts by the hot value.
        searchQueryBuilder.removeAllOrderBy()
        // Only limit and offset are taken from the builder; its other filters are not sent to the
        // recommendation endpoint.
        val params = mapOf(
            LIMIT to searchQueryBuilder.limit,
            OFFSET to searchQueryBuilder.offset,
            SORT_KEY to HOT_SORT_VALUE,
            PACKAGES_VERSION_KEY to PACKAGES_VERSION_VALUE,
            WITH_ADVERTISEMENT_DATA_QUERY_KEY to WITH_ADVERTISEMENT_DATA_QUERY_VALUE,
        )

        request.setParams(params)

        return request
    }
}
