/*
 * Declares lookups of all makes and of popular makes for a parameter key within one category, each
 * returning values or an Exception.
 */
package uz.avtoelon.searchv2.domain.brandmodels.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchFilterMakesRepository {
    fun getAllMakes(parameterKey: String, categoryId: Long): Response<List<SearchDependentHtmlValue>, Exception>
    fun getPopularMakes(parameterKey: String, categoryId: Long): Response<List<SearchDependentHtmlValue>, Exception>
}
