/*
 * Declares city and region lookups within a category, all wrapped in Response. Popular cities come
 * back as raw database rows, and the rest come already mapped. getAllCities has two overloads: one
 * for the whole category and one narrowed to a region key.
 */
package uz.torvilio.search.data.source

import kz.albevo.network.model.Response
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.search.domain.model.SearchDependentHtmlValue

interface SearchRegionDataSource {
    fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>>

    fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>>

    /**
     * The city may not exist; a miss comes back as a Response holding an exception, as in
     * getRegionByKey.
     */
    fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>

    /**
     * Takes a city key, not a region key, and returns the region that contains that city.
     */
    fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>

    fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>>

    fun getAllCities(
        regionKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>>

    fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
}
