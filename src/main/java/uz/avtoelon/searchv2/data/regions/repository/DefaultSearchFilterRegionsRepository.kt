/*
 * Answers region and city lookups for the search filter from a single regions payload. Every
 * lookup calls getCachedOrNetworkRegions, which tries the volatile in-memory field first, then the
 * cache file, and only then the network. The payload is mapped to the domain model and searched by
 * query-parameter key, and each match is converted with htmlValueMapper. When the network
 * succeeds, the body is parsed with Jackson, stored in both caches, and its request time is sent
 * to analytics. Neither cache is cleared or keyed in this class, so categoryId matters only when
 * both caches are empty.
 */
package uz.avtoelon.searchv2.data.regions.repository

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.data.regions.analytics.DefaultRegionsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsCacheFileDataSource
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsNetworkDataSource
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsResponseMapper
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsToSearchDependentHtmlValueMapper
import uz.avtoelon.searchv2.data.regions.model.ApiSearchFilterRegionsResponse
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterRegionsResponse
import uz.avtoelon.searchv2.domain.regions.repository.SearchFilterRegionsRepository

internal class DefaultSearchFilterRegionsRepository(
    private val regionsNetworkDataSource: SearchFilterRegionsNetworkDataSource,
    private val regionsCacheFileDataSource: SearchFilterRegionsCacheFileDataSource,
    private val mapper: SearchFilterRegionsResponseMapper,
    private val htmlValueMapper: SearchFilterRegionsToSearchDependentHtmlValueMapper,
    private val analyticsFacade: DefaultRegionsRequestTimeAnalyticsFacade,
    private val exceptionFactory: ExceptionFactory,
    private val objectMapper: ObjectMapper
) : SearchFilterRegionsRepository {

    /**
     * Volatile, so a payload stored by one thread's network load is visible to lookups on other
     * threads. The assignment takes no lock, so simultaneous misses can each go to the network.
     */
    @Volatile
    private var cachedResponse: ApiSearchFilterRegionsResponse? = null

    override fun getRegionsFromNetwork(
        catId: Long
    ): Response<ApiSearchFilterRegionsResponse, Exception> {
        // The measured time covers executing the call and wrapping it in a Response. It does not
        // include reading or parsing the body below.
        val startTime = System.currentTimeMillis()
        val response = regionsNetworkDataSource.loadRegions(
            catId
        ).executeSafely().asNewResponse(exceptionFactory)

        val requestTime = System.currentTimeMillis() - startTime

        return when (response) {
            is Response.Success -> {
                // The body is read as a string and parsed by the injected objectMapper. A parse
                // exception here is not caught, so it leaves the method instead of becoming
                // Response.Error.
                val json = response.result.string()
                val regionsResponse = objectMapper.readValue(
                    json,
                    ApiSearchFilterRegionsResponse::class.java
                )!!
                // Both caches are filled here, so later lookups skip the network even when they
                // pass a different categoryId.
                saveResponseToInMemoryCache(regionsResponse)
                // Write failures are swallowed by runCatching in saveResponseToCacheFile, so a
                // disk error never turns a successful load into an error.
                saveResponseToCacheFile(regionsResponse)
                // Request time is reported only on success; the Error branch sends no analytics.
                analyticsFacade.sendRegionsRequestTimeAnalytics(requestTime)
                Response.Success(regionsResponse)
            }

            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun getRegionByCity(
        cityKey: String,
        categoryId: Long
    ): Response<SearchDependentHtmlValue, Exception> {
        val response = getCachedOrNetworkRegions(categoryId)
        return when (response) {
            is Response.Success -> {
                // A region matches when any of its cities carries cityKey. The first match in list
                // order wins: if regions A and B both list that city, A is returned.
                val region = response.result.allRegions.firstOrNull { region ->
                    region.cities.any { city ->
                        city.queryParameters.queryParameter == cityKey
                    }
                }
                if (region == null) {
                    // A key that matches nothing becomes NoSuchElementException, while load
                    // failures pass through unchanged in the branch below.
                    Response.Error(NoSuchElementException())
                } else {
                    Response.Success(htmlValueMapper.map(region))
                }
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun getRegionByKey(
        regionKey: String,
        categoryId: Long
    ): Response<SearchDependentHtmlValue, Exception> {
        val response = getCachedOrNetworkRegions(categoryId)
        return when (response) {
            is Response.Success -> {
                // This compares the region's own query parameter, not the parameters of its
                // cities.
                val region = response.result.allRegions.firstOrNull { region ->
                    region.queryParameter.queryParameter == regionKey
                }
                if (region == null) {
                    Response.Error(NoSuchElementException())
                } else {
                    Response.Success(htmlValueMapper.map(region))
                }
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun getAllRegions(
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>, Exception> {
        val response = getCachedOrNetworkRegions(categoryId)
        return when (response) {
            is Response.Success -> {
                // Every region is mapped in source order, and an empty list still gives Success
                // with an empty list.
                val regions = response.result.allRegions
                    .map { region -> htmlValueMapper.map(region) }
                Response.Success(regions)
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun getPopularCities(
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>, Exception> {
        val response = getCachedOrNetworkRegions(categoryId)
        return when (response) {
            is Response.Success -> {
                // Popular entries come from the separate populars list, not from allRegions.
                val populars = response.result.populars
                    .map { city -> htmlValueMapper.map(city) }
                Response.Success(populars)
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun getAllCities(
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>, Exception> {
        val response = getCachedOrNetworkRegions(categoryId)
        return when (response) {
            is Response.Success -> {
                // Cities are concatenated region by region. For example, A[a1, a2] and B[b1] give
                // a1, a2, b1.
                val cities = response.result.allRegions
                    .flatMap { region -> region.cities }
                    .map { city -> htmlValueMapper.map(city) }
                Response.Success(cities)
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun getAllCities(
        regionKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>, Exception> {
        val response = getCachedOrNetworkRegions(categoryId)
        return when (response) {
            is Response.Success -> {
                val region = response.result.allRegions.firstOrNull { region ->
                    region.queryParameter.queryParameter == regionKey
                }
                // If no region has regionKey, cities is null and the result is an Error. A
                // matching region with an empty city list gives Success with an empty list.
                val cities = region?.cities
                if (cities != null) {
                    Response.Success(cities.map { city -> htmlValueMapper.map(city) })
                } else {
                    Response.Error(NoSuchElementException())
                }
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun getCity(
        cityKey: String,
        categoryId: Long
    ): Response<SearchDependentHtmlValue, Exception> {
        val response = getCachedOrNetworkRegions(categoryId)
        return when (response) {
            is Response.Success -> {
                // The first city whose key matches wins, searching in region order and then city
                // order.
                val city = response.result.allRegions
                    .flatMap { region -> region.cities }
                    .firstOrNull { city -> city.queryParameters.queryParameter == cityKey }
                if (city == null) {
                    Response.Error(NoSuchElementException())
                } else {
                    Response.Success(htmlValueMapper.map(city))
                }
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    // Memory cache first, then the file cache, and only then the network.
    private fun getCachedOrNetworkRegions(
        categoryId: Long
    ): Response<SearchFilterRegionsResponse, Exception> {
        // getOrNull turns each cache Error into null, so the elvis chain moves on to the next
        // source. The cached payload is mapped again on every call.
        val cachedRegionsResponse =
            getResponseFromInMemoryCache().getOrNull()
                ?: getResponseFromFileCache().getOrNull()
        return if (cachedRegionsResponse != null) {
            Response.Success(mapper.map(cachedRegionsResponse))
        } else {
            // This is the only place categoryId is used.
            when (val response = getRegionsFromNetwork(categoryId)) {
                is Response.Success -> Response.Success(mapper.map(response.result))
                is Response.Error -> Response.Error(response.error)
            }
        }
    }

    private fun getResponseFromInMemoryCache(): Response<ApiSearchFilterRegionsResponse, Exception> {
        return try {
            // An empty field makes !! throw NullPointerException, which is caught and returned as
            // an Error so the caller falls through to the file cache.
            Response.Success(cachedResponse!!)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    private fun getResponseFromFileCache(): Response<ApiSearchFilterRegionsResponse, Exception> {
        return try {
            // A null result or any exception from the file source becomes an Error, which sends
            // the caller on to the network.
            Response.Success(regionsCacheFileDataSource.getRegions()!!)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    private fun saveResponseToCacheFile(
        response: ApiSearchFilterRegionsResponse
    ) {
        // The runCatching result is discarded; a failed write only means the next cold start
        // misses the file cache.
        runCatching { regionsCacheFileDataSource.saveRegions(response) }
    }

    private fun saveResponseToInMemoryCache(
        response: ApiSearchFilterRegionsResponse
    ) {
        // This replaces any earlier payload with no expiry, so it is served for the lifetime of
        // this instance.
        cachedResponse = response
    }
}
