/*
 * Declares category-scoped lookups for search locations: single regions or cities by key, and
 * lists of all regions, popular cities or all cities.
 */
package uz.avtoelon.search.domain

import kz.albevo.network.model.Response
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchRegionCityRepository {
    fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
    fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
    fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
    fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>>
    fun getPopularCities(categoryId: Long): Response<List<SearchDependentHtmlValue>>
    fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>>

    /**
     * Overload that limits the city list to the given region key.
     */
    fun getAllCities(regionKey: String, categoryId: Long): Response<List<SearchDependentHtmlValue>>
}
