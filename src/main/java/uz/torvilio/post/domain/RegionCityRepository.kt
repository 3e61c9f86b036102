/*
 * Looks up regions and cities within one category as network-Response-wrapped DependentHtmlValue
 * items.
 */
package uz.torvilio.post.domain

import kz.albevo.network.model.Response
import uz.torvilio.post.domain.model.DependentHtmlValue

interface RegionCityRepository {

    fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>>

    fun getRegionByKey(regionKey: String, categoryId: Long): Response<DependentHtmlValue>

    /**
     * Takes only the category, while the overload below narrows the list to one region.
     */
    fun getCities(categoryId: Long): Response<List<DependentHtmlValue>>

    fun getCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue>

    fun getCities(regionKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    fun getPopularCities(categoryId: Long): Response<List<DependentHtmlValue>>

    /**
     * Finds a city's region from the city's key.
     */
    fun getRegionByCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue>
}
