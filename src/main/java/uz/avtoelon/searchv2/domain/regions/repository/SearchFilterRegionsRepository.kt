/*
 * Declares lookups of region and city values for a search category, each returning a Response that
 * holds either the result or an Exception. Lookups by a city or region key return one value, while
 * the others return lists. getRegionsFromNetwork returns the raw API response model instead of
 * mapped values.
 */
package uz.avtoelon.searchv2.domain.regions.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.data.regions.model.ApiSearchFilterRegionsResponse

interface SearchFilterRegionsRepository {
    fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>, Exception>

    fun getPopularCities(categoryId: Long): Response<List<SearchDependentHtmlValue>, Exception>

    fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>, Exception>

    /**
     * Overload of getAllCities that narrows the cities to one region key.
     */
    fun getAllCities(regionKey: String, categoryId: Long): Response<List<SearchDependentHtmlValue>, Exception>

    fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue, Exception>

    fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue, Exception>

    fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue, Exception>

    fun getRegionsFromNetwork(catId: Long): Response<ApiSearchFilterRegionsResponse, Exception>
}
