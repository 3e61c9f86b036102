/*
 * Declares cache-first access to marks by category, models by mark key and positions by mark and
 * model key. Each getCached method may yield a null result, which the use cases treat as a cache
 * miss. Each load method yields a non-null result or an Exception.
 */
package uz.avtoelon.searchv2.domain.brandmodels.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarksResponse
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelResponse

interface SearchFilterBrandModelsCachedRepository {
    fun getCachedMarks(catId: Long): Response<SearchFilterMarksResponse?, Exception>
    fun getCachedModels(markKey: String): Response<SearchFilterModelResponse?, Exception>
    fun getCachedPositions(markKey: String, modelKey: String): Response<List<SearchFilterModelPositionData>?, Exception>
    fun loadMarks(catId: Long): Response<SearchFilterMarksResponse, Exception>
    fun loadModels(markKey: String): Response<SearchFilterModelResponse, Exception>
    fun loadPositions(markKey: String, modelKey: String): Response<List<SearchFilterModelPositionData>, Exception>
}
