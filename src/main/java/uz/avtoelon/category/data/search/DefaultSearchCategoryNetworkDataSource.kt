/*
 * Loads the section list with a GET request through the network manager's executeSafely helper,
 * tagged with this file's log tag. One request object is built per data source and reused for
 * every load. Its parser reads the body as a JSON node, then as a list of sections. If that read
 * yields null, the response carries a ServerResponseException instead of data.
 */
package uz.avtoelon.category.data.search

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.NetworkResponse
import kz.albevo.network.model.Response
import kz.albevo.network.request.AbsJsonRequest
import kz.albevo.network.request.Request
import uz.avtoelon.category.data.models.ApiServerSection
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.extensions.readListSafely

class DefaultSearchCategoryNetworkDataSource(
        private val networkManager: NetworkManager,
        objectMapper: ObjectMapper
) : SearchCategoryNerworkDataSource {

    private val searchCategoryRequest = SearchCategoryRequest(objectMapper)

    override fun loadSections(): Response<List<ApiServerSection>> = networkManager.executeSafely(searchCategoryRequest, TAG)

    private class SearchCategoryRequest(
            private val objectMapper: ObjectMapper
    ) : AbsJsonRequest<List<ApiServerSection>>(Request.Method.GET, SECTION_PATH) {

        override fun parseNetworkResponse(response: NetworkResponse): Response<List<ApiServerSection>> {
            val jsonNode = super.parseJsonNode(response)

            // Returns null when the node cannot be read as a list of sections; that case is
            // handled below.
            val data = objectMapper.readListSafely<ApiServerSection>(jsonNode, ApiServerSection::class.java)
            return if (data != null) {
                Response(data)
            } else {
                // The message includes the raw JSON node, so the failing payload shows up in the
                // error.
                Response(ServerResponseException("Cannot parse $jsonNode as ${ApiServerSection::class.java}"))
            }
        }

    }

}
