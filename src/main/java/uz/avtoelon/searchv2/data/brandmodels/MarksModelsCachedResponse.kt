/*
 * Keeps filter responses in memory, keyed three ways: marks by category id, models by mark key,
 * and positions by a combined mark and model key. Every accessor is synchronized on the instance,
 * so concurrent reads and writes do not interleave on the mutable maps. Calling a setter with an
 * existing key replaces the earlier value.
 */
package uz.avtoelon.searchv2.data.brandmodels

import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarksResponse
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelResponse

/**
 * Default empty maps let the cache be built with no arguments.
 */
data class MarksModelsCachedResponse(
    private val marksResponse: MutableMap<Long, SearchFilterMarksResponse> = mutableMapOf(),
    private val modelsResponse: MutableMap<String, SearchFilterModelResponse> = mutableMapOf(),
    private val positionsResponse: MutableMap<String, List<SearchFilterModelPositionData>> = mutableMapOf()
) {

    @Synchronized
    fun getMarksByCategoryId(categoryId: Long): SearchFilterMarksResponse? = marksResponse[categoryId]

    @Synchronized
    fun setMarkByCategoryId(categoryId: Long, mark: SearchFilterMarksResponse) {
        marksResponse[categoryId] = mark
    }

    @Synchronized
    fun getModelsForMark(markKey: String) = modelsResponse[markKey]

    @Synchronized
    fun setModelsForMark(markKey: String, models: SearchFilterModelResponse) {
        modelsResponse[markKey] = models
    }

    @Synchronized
    fun getPositionsByMarkAndModel(markKey: String, modelKey: String) = positionsResponse["$markKey/$modelKey"]

    @Synchronized
    fun setPositionsByMarkAndModel(markKey: String, modelKey: String, position: List<SearchFilterModelPositionData>) {
        positionsResponse["$markKey/$modelKey"] = position
    }
}
