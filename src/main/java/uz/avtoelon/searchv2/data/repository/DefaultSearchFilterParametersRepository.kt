/*
 * Loads search filter parameters for the first category id of a query, either from a cache or from
 * the network, and maps the raw API model into the domain response. loadParameters picks the path.
 * Both paths go through getResponse, which turns exceptions and null results into Response.Error.
 * Only a successful network load writes its raw result back to the cache, keyed by category id. A
 * cache read that throws removes that category's cache entry.
 */
package uz.avtoelon.searchv2.data.repository

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersCacheDataSource
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersNetworkDataSource
import uz.avtoelon.searchv2.data.mapper.SearchFilterParametersResponseMapper
import uz.avtoelon.searchv2.data.model.ApiSearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.repository.SearchFilterParametersRepository

/**
 * Default implementation of filter parameters repository.
 */
class DefaultSearchFilterParametersRepository(
    private val networkDataSource: SearchFilterParametersNetworkDataSource,
    private val cacheDataSource: SearchFilterParametersCacheDataSource,
    private val responseMapper: SearchFilterParametersResponseMapper
) : SearchFilterParametersRepository {

    override fun loadParameters(
        searchQueryBuilder: SearchQueryBuilder,
        isCached: Boolean
    ): Response<SearchFilterParametersResponse, Exception> {
        return if (isCached) {
            loadCachedResponse(searchQueryBuilder)
        } else {
            loadNetworkResponse(searchQueryBuilder)
        }
    }

    private fun loadCachedResponse(searchQueryBuilder: SearchQueryBuilder): Response<SearchFilterParametersResponse, Exception> {
        return when (val response = getResponse(searchQueryBuilder, isCached = true)) {
            is Response.Error -> Response.Error(response.error)
            is Response.Success -> {
                val result = responseMapper.map(searchQueryBuilder, response.result)
                Response.Success(result)
            }
        }
    }

    private fun loadNetworkResponse(searchQueryBuilder: SearchQueryBuilder): Response<SearchFilterParametersResponse, Exception> {
        // The category id is needed here only as the cache key for saveResponse; getResponse
        // derives it again the same way. An empty catIds list fails before any request is made.
        val categoryId = searchQueryBuilder.catIds.firstOrNull()?.toLong()
            ?: return Response.Error(Exception("Category Id is null"))

        return when (val response = getResponse(searchQueryBuilder, isCached = false)) {
            is Response.Error -> Response.Error(response.error)
            is Response.Success -> {
                val result = responseMapper.map(searchQueryBuilder, response.result)
                // Mapping runs before saving. A failed save is logged and swallowed inside
                // saveResponse, so the caller still gets Success.
                saveResponse(categoryId, response.result)
                Response.Success(result)
            }
        }
    }

    private fun getResponse(searchQueryBuilder: SearchQueryBuilder, isCached: Boolean): Response<ApiSearchFilterParametersResponse, Exception> {
        val categoryId = searchQueryBuilder.catIds.firstOrNull()?.toLong()
            ?: return Response.Error(Exception("Category Id is null"))
        // A thrown exception and a null result both end in the same generic error. The underlying
        // exception only reaches the log.
        val response = try {
            getResponseApiModel(categoryId, isCached)
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to load search parameters", e)
            // Only the cached path drops its entry on failure. A network failure leaves any cached
            // entry untouched.
            if (isCached) {
                cacheDataSource.removeParametersResponse(categoryId)
            }
            null
        } ?: return Response.Error(Exception("Failed to load search parameters"))

        return Response.Success(response)
    }

    private fun getResponseApiModel(categoryId: Long, isCached: Boolean): ApiSearchFilterParametersResponse? {
        return if (isCached) {
            cacheDataSource.getCachedParamsResponse(categoryId)
        } else {
            // A null body falls through to the generic load error in getResponse.
            networkDataSource.loadParameters(categoryId).execute().body()
        }
    }

    private fun saveResponse(categoryId: Long, response: ApiSearchFilterParametersResponse) {
        try {
            // Cache write failures never fail the load itself.
            cacheDataSource.saveParametersResponse(categoryId, response)
        } catch (e: Exception) {
            Logger.e(TAG, "Unable to save response in cache")
        }
    }
}
