/*
 * Keeps search-filter marks per category, models per mark and positions per mark and model in one
 * in-memory cache, and refreshes each level from the network. Each load method times the network
 * call, reads the body as text, deserializes it with Jackson, maps it to domain objects and stores
 * them in the cache. It then writes the whole cache to a file and reports the elapsed time to
 * analytics. Within this class only the load methods write the cache, so a getCached method
 * returns Error until the matching load has succeeded on this instance.
 */
package uz.avtoelon.searchv2.data.brandmodels.repository

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.searchv2.data.brandmodels.MarksModelsCachedResponse
import uz.avtoelon.searchv2.data.brandmodels.analytics.DefaultBrandModelsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterBrandModelsCacheFileDataSource
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterMarkModelsNetworkDataSource
import uz.avtoelon.searchv2.data.brandmodels.mapper.SearchFilterMarkModelsResponseMapper
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterMarksResponse
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterModelsResponse
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterPositionsResponse
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarksResponse
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelResponse
import uz.avtoelon.searchv2.domain.brandmodels.repository.SearchFilterBrandModelsCachedRepository

internal class DefaultSearchFilterBrandModelsCachedRepository(
    private val markModelsNetworkDataSource: SearchFilterMarkModelsNetworkDataSource,
    private val markModelResponseMapper: SearchFilterMarkModelsResponseMapper,
    private val cacheFileDataSource: SearchFilterBrandModelsCacheFileDataSource,
    private val analyticsFacade: DefaultBrandModelsRequestTimeAnalyticsFacade,
    private val exceptionFactory: ExceptionFactory,
    private val objectMapper: ObjectMapper
) : SearchFilterBrandModelsCachedRepository {

    /**
     * Single shared holder for all three levels. After each successful load the whole object, not
     * just the new entry, is handed to the file data source.
     */
    private val inMemoryCache = MarksModelsCachedResponse()

    /**
     * A cache miss becomes a Response.Error with a fixed message rather than a null, so callers
     * handle it the same way as a network failure.
     */
    override fun getCachedMarks(catId: Long): Response<SearchFilterMarksResponse, Exception> {
        return inMemoryCache.getMarksByCategoryId(catId)?.let { marks -> Response.Success(marks) }
            ?: Response.Error(Exception("No cached marks"))
    }

    override fun getCachedModels(markKey: String): Response<SearchFilterModelResponse, Exception> {
        return inMemoryCache.getModelsForMark(markKey)?.let { models -> Response.Success(models) }
            ?: Response.Error(Exception("No cached models"))
    }

    override fun getCachedPositions(
        markKey: String,
        modelKey: String
    ): Response<List<SearchFilterModelPositionData>, Exception> {
        return inMemoryCache.getPositionsByMarkAndModel(markKey, modelKey)
            ?.let { positions -> Response.Success(positions) }
            ?: Response.Error(Exception("No cached positions"))
    }

    override fun loadMarks(catId: Long): Response<SearchFilterMarksResponse, Exception> {
        // Timing spans the network call and its conversion to a Response, but not parsing or
        // mapping. For example, a start at 1000 and an end at 1250 reports 250 ms.
        val startTime = System.currentTimeMillis()
        val marksNetworkResponse =
            markModelsNetworkDataSource.loadMarks(catId).executeSafely().asNewResponse(exceptionFactory)
        val requestTime = System.currentTimeMillis() - startTime
        // On Error the failure is rewrapped as is, and the cache, the file and analytics are left
        // untouched.
        return when (marksNetworkResponse) {
            is Response.Success -> {
                val marksJson = marksNetworkResponse.result.string()
                // Malformed JSON makes readValue throw, and nothing here catches it, so it reaches
                // the caller instead of becoming a Response.Error.
                val marksDeserialized =
                    objectMapper.readValue(marksJson, ApiSearchFilterMarksResponse::class.java)

                val marks = markModelResponseMapper.mapMarksApiResponse(marksDeserialized)
                // The cache is updated before the file save so that the saved snapshot already
                // holds the new marks.
                inMemoryCache.setMarkByCategoryId(catId, marks)
                // Any failure while writing the file is discarded, so the freshly loaded marks are
                // still returned.
                runCatching { cacheFileDataSource.saveBrandModels(inMemoryCache) }
                // Analytics is sent only after a successful, parsed response.
                analyticsFacade.sendBrandRequestTimeAnalytics(requestTime)
                Response.Success(marks)
            }

            is Response.Error -> Response.Error(marksNetworkResponse.error)
        }
    }

    override fun loadModels(markKey: String): Response<SearchFilterModelResponse, Exception> {
        val startTime = System.currentTimeMillis()
        val modelsNetworkResponse =
            markModelsNetworkDataSource.loadModels(markKey).executeSafely().asNewResponse(
                exceptionFactory
            )
        val requestTime = System.currentTimeMillis() - startTime
        return when (modelsNetworkResponse) {
            is Response.Success -> {
                val modelsJson = modelsNetworkResponse.result.string()
                val modelsDeserialized =
                    objectMapper.readValue(modelsJson, ApiSearchFilterModelsResponse::class.java)

                val models = markModelResponseMapper.mapModelsApiResponse(modelsDeserialized)
                // Models are keyed by mark alone, so a later load for the same mark replaces what
                // getCachedModels returns.
                inMemoryCache.setModelsForMark(markKey, models)
                runCatching { cacheFileDataSource.saveBrandModels(inMemoryCache) }
                analyticsFacade.sendModelsRequestTimeAnalytics(requestTime)
                Response.Success(models)
            }

            is Response.Error -> Response.Error(modelsNetworkResponse.error)
        }
    }

    override fun loadPositions(
        markKey: String,
        modelKey: String
    ): Response<List<SearchFilterModelPositionData>, Exception> {
        val startTime = System.currentTimeMillis()
        val positionNetworkResponse = markModelsNetworkDataSource.loadPositions(
            markKey, modelKey
        ).executeSafely().asNewResponse(exceptionFactory)
        val requestTime = System.currentTimeMillis() - startTime
        return when (positionNetworkResponse) {
            is Response.Success -> {
                val positionsJson = positionNetworkResponse.result.string()
                // The body's top level is a JSON array, so a TypeReference is used to keep the
                // element type that a plain Class cannot carry.
                val positionsDeserialized = objectMapper.readValue(
                    positionsJson,
                    object : TypeReference<List<ApiSearchFilterPositionsResponse>>() {}
                )

                val positions = markModelResponseMapper
                    .mapPositionsApiResponse(positionsDeserialized)
                // Positions are keyed by the mark and model pair, and both keys must match again
                // in getCachedPositions.
                inMemoryCache.setPositionsByMarkAndModel(markKey, modelKey, positions)

                runCatching { cacheFileDataSource.saveBrandModels(inMemoryCache) }
                analyticsFacade.sendPositionsRequestTimeAnalytics(requestTime)
                Response.Success(positions)
            }

            is Response.Error -> Response.Error(positionNetworkResponse.error)
        }
    }
}
