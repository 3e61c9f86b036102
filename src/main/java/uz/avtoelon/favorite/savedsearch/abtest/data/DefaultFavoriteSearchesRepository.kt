/*
 * Repository for saved searches that calls the remote data source synchronously and wraps every
 * outcome in Response. Listing maps the body through the list mapper. Save, delete and edit follow
 * one shape: execute, convert with asNewResponse, map a successful ApiSaveSearchResponse together
 * with the query builder, and route errors through createErrorResponse. Those three methods also
 * catch thrown exceptions and route them the same way. Before saving, the builder's request params
 * are reshaped into the body layout the save endpoint receives.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import com.fasterxml.jackson.databind.ObjectMapper
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiFavoriteSearchListData
import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiSaveSearchResponse
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchListAbTest
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchResponseMapper
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult

class DefaultFavoriteSearchesRepository(
    private val remoteFavoriteSearchDataSource: RemoteFavoriteSearchDataSource,
    private val toFavoriteSearchListAbTestMapper: ToFavoriteSearchListAbTestMapper,
    private val toFavoriteSearchResponseMapper: FavoriteSearchResponseMapper,
    private val objectMapper: ObjectMapper,
    private val resourceManager: ResourceManager
) : FavoriteSearchesRepository {

    /**
     * Unlike the three write methods, this one has no surrounding try/catch. A successful call
     * with a null body becomes an UnknownApiResponseException error through getMappedResponse.
     */
    override fun getFavoriteSearches(limit: Int, offset: Int): Response<FavoriteSearchListAbTest, Exception> {
        return when (val response = remoteFavoriteSearchDataSource.getFavoriteSearches(limit, offset).executeSafely()) {
            is Response.Success -> getMappedResponse(response.result.body())
            is Response.Error -> Response.Error(response.error)
            else -> Response.Error(UnknownApiResponseException())
        }
    }

    /**
     * If a success carries a null body, the result!! throws. The catch below turns that, like any
     * other thrown exception, into an error response.
     */
    override fun addSearchToFavorite(searchQB: FavoriteSearchQueryBuilder): Response<FavoriteSearchRequestResult, Exception> {
        return try {
            when (val response = remoteFavoriteSearchDataSource.saveFavoriteSearch(
                makeRequestParams(searchQB)
            ).execute().asNewResponse()) {
                is Response.Success -> createSuccessResponse(response.result!!, searchQB)
                is Response.Error -> createErrorResponse(response.error)
                else -> createErrorResponse(UnknownApiResponseException())
            }
        } catch (exception: Exception) {
            createErrorResponse(exception)
        }
    }

    /**
     * Example: {storageId: 5, catId: [3, 7], query: "bmw", price: 100} becomes {price: 100, query:
     * {query: "bmw", catId: [3, 7]}}. If query or catId is absent from the builder's params, the
     * nested map holds a null for it.
     */
    private fun makeRequestParams(searchQB: FavoriteSearchQueryBuilder): MutableMap<String, Any> {
        val params = searchQB.toRequestParams().toMutableMap()

        val catIdsList = params[CAT_IDS_KEY]
        val queryArg = params[QUERY_KEY]
        params.remove(STORAGE_ID_KEY)
        params.remove(CAT_IDS_KEY)
        params.remove(QUERY_KEY)

        params[QUERY_KEY] = mapOf(
            QUERY_KEY to queryArg,
            CAT_IDS_KEY to catIdsList
        )

        removeSysPrefixInKeyNamesInSystemDataElements(params)
        replaceListOfCatIdsWithFirstElement(params as MutableMap<String, Any?>)

        return params
    }

    private fun replaceListOfCatIdsWithFirstElement(
        params: MutableMap<String, Any?>
    ) {
        // Example: a catId of [3, 7] becomes 3. A missing value, a non-list value or an empty list
        // leaves the map unchanged.
        val catIds = params[CAT_IDS_KEY] as? List<*> ?: return
        if (catIds.isEmpty()) return
        val firstCatId = catIds[0]
        params.remove(CAT_IDS_KEY)
        params[CAT_IDS_KEY] = firstCatId
    }

    private fun removeSysPrefixInKeyNamesInSystemDataElements(params: MutableMap<String, Any>) {
        // This reads params["query"]["system_data"] and returns without changes if either level is
        // absent or not a map. Example: the key "_sys.region" becomes "region". Every occurrence
        // of the prefix in a key is removed, and the values are kept.
        val query = params[QUERY_KEY] as? MutableMap<String, Any> ?: return
        val systemDataMap = query[SYSTEM_DATA_KEY] as? Map<String, Any> ?: return
        val systemData = systemDataMap.mapKeys { it.key.replace("$SYS_PREFIX", EMPTY_STRING) }
        query[SYSTEM_DATA_KEY] = systemData
    }

    /**
     * Delete sends only searchQueryId. The query builder is still handed to the mapper, so a
     * success result carries it back to the caller.
     */
    override fun removeSearchFromFavorite(searchQB: FavoriteSearchQueryBuilder): Response<FavoriteSearchRequestResult, Exception> {
        return try {
            when (val response = remoteFavoriteSearchDataSource.deleteFavoriteSearch(searchQB.searchQueryId)
                .execute().asNewResponse()) {
                is Response.Success -> createSuccessResponse(response.result!!, searchQB)
                is Response.Error -> createErrorResponse(response.error)
                else -> createErrorResponse(UnknownApiResponseException())
            }
        } catch (exception: Exception) {
            createErrorResponse(exception)
        }
    }

    /**
     * notificationFields is sent as the request body exactly as given; only the builder's
     * searchQueryId is taken for the path.
     */
    override fun editSearchFromFavorite(
        searchQB: FavoriteSearchQueryBuilder,
        notificationFields: Map<String, Any>
    ): Response<FavoriteSearchRequestResult, Exception> {
        return try {
            val queryId = searchQB.searchQueryId
            when (val response = remoteFavoriteSearchDataSource.editFavoriteSearch(
                id = queryId,
                notifications = notificationFields
            ).execute().asNewResponse()) {
                is Response.Success -> createSuccessResponse(response.result!!, searchQB)
                is Response.Error -> createErrorResponse(response.error)
                else -> createErrorResponse(UnknownApiResponseException())
            }
        } catch (exception: Exception) {
            createErrorResponse(exception)
        }
    }

    /**
     * A null body counts as an error, not as an empty list.
     */
    private fun getMappedResponse(apiData: ApiFavoriteSearchListData?): Response<FavoriteSearchListAbTest, Exception> {
        return if (apiData != null) {
            val response = toFavoriteSearchListAbTestMapper.map(apiData)
            Response.Success(response)
        } else {
            Response.Error(UnknownApiResponseException())
        }
    }

    private fun createSuccessResponse(
        response: ApiSaveSearchResponse,
        searchQB: FavoriteSearchQueryBuilder
    ): Response.Success<FavoriteSearchRequestResult> {
        val mappedResult = toFavoriteSearchResponseMapper.map(response, searchQB)
        return Response.Success(mappedResult)
    }

    /**
     * Connection failures (unknown host, socket timeout, no connection) are all replaced by a new
     * UnknownHostException whose message is the localized connection-error string, so callers can
     * show it directly. Every other exception is returned as it is.
     */
    private fun createErrorResponse(
        exception: Exception
    ): Response<FavoriteSearchRequestResult, Exception> =
        Response.Error(
            when (exception) {
                is UnknownHostException,
                is SocketTimeoutException,
                is NoConnectionException -> UnknownHostException(
                    resourceManager.getString(R.string.layout_error_dialog_with_retry_connection_error_description)
                )
                else -> exception
            }
        )

    companion object {
        private const val STORAGE_ID_KEY = "storageId"
        private const val CAT_IDS_KEY = "catId"
        private const val QUERY_KEY = "query"
        private const val SYSTEM_DATA_KEY = "system_data"
        private const val SYS_PREFIX = "_sys."
        private const val EMPTY_STRING = ""
    }
}
