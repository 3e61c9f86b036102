/*
 * Fetches the section tree from the server with a GET to the section path. One
 * SearchCategoryRequest is built in the constructor and reused by every loadSections call, which
 * passes it to the network manager's executeSafely together with this class's log tag. The request
 * takes the response as a JSON node and binds it to a list of ApiServerSection. When that binding
 * yields null, the returned Response carries a ServerResponseException instead of a list.
 */
package uz.torvilio.category.data.search

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.NetworkResponse
import kz.albevo.network.model.Response
import kz.albevo.network.request.AbsJsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger
import uz.torvilio.category.data.models.ApiServerSection
import uz.torvilio.extensions.executeSafely
import uz.torvilio.extensions.readListSafely

private const val SECTION_PATH = "/section"

/**
 * Log tag made from the class's simple name and passed with each request.
 */
private val TAG = Logger.makeLogTag(DefaultSearchCategoryNetworkDataSource::class.java.simpleName)

class DefaultSearchCategoryNetworkDataSource(
    private val networkManager: NetworkManager,
    objectMapper: ObjectMapper
) : SearchCategoryNerworkDataSource {

    private val searchCategoryRequest = SearchCategoryRequest(objectMapper)

    override fun loadSections(): Response<List<ApiServerSection>> {
        return networkManager.executeSafely(searchCategoryRequest, TAG)
    }

    private class SearchCategoryRequest(
        private val objectMapper: ObjectMapper
    ) : AbsJsonRequest<List<ApiServerSection>>(Request.Method.GET, SECTION_PATH) {

        @Throws(AuthenticationException::class, ServerResponseException::class)
        override fun parseNetworkResponse(response: NetworkResponse): Response<List<ApiServerSection>> {
            // The superclass helper supplies the node that the list binding below reads.
            val node = super.parseJsonNode(response)
            // A null from readListSafely falls through to the error Response, whose message quotes
            // the whole node and the target class.
            val data = objectMapper.readListSafely(node, ApiServerSection::class.java)?.let(::Response)
                ?: Response(ServerResponseException("Cannot parse $node as ${ApiServerSection::class.java}"))

            return data
        }
    }

}
