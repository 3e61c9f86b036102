/*
 * Declares region and city lookups by key or category, each wrapped in a Response. Popular cities
 * come back as database models rather than dependent values. getAllCities either lists every city
 * or only those of one region.
 */
package uz.avtoelon.search.data.source

import kz.albevo.network.model.Response
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchRegionDataSource {

    fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
    fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
    fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>>
    fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>>
    fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>>
    /**
     * This overload narrows the city list to the region named by regionKey.
     */
    fun getAllCities(
        regionKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>>

    fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
}
