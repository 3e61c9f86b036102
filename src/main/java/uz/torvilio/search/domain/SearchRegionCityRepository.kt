/*
 * Declares location lookups, each scoped by a category id, that return either mutable lists of
 * regions and cities or a single region or city resolved from a key, all wrapped in a Response.
 */
package uz.torvilio.search.domain

import kz.albevo.network.model.Response
import uz.torvilio.search.domain.model.SearchDependentHtmlValue

interface SearchRegionCityRepository {

    fun getAllRegions(
        categoryId: Long,
    ): Response<MutableList<SearchDependentHtmlValue>>

    fun getAllCities(
        categoryId: Long,
    ): Response<MutableList<SearchDependentHtmlValue>>

    fun getPopularCities(categoryId: Long,): Response<MutableList<SearchDependentHtmlValue>>

    /**
     * Overload told apart from the one-argument getAllCities only by its leading region key.
     */
    fun getAllCities(
        regionKey: String,
        categoryId: Long,
    ): Response<MutableList<SearchDependentHtmlValue>>

    /**
     * Resolves a region from a city key instead of a region key.
     */
    fun getRegionByCity(
        cityKey: String,
        categoryId: Long,
    ): Response<SearchDependentHtmlValue>

    fun getRegionByKey(
        regionKey: String,
        categoryId: Long,
    ): Response<SearchDependentHtmlValue>

    fun getCity(
        cityKey: String,
        categoryId: Long,
    ): Response<SearchDependentHtmlValue>
}
