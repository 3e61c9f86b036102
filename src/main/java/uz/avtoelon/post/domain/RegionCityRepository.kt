/*
 * Region and city lookups, all scoped by category id, returning single values or lists in network
 * Responses.
 */
package uz.avtoelon.post.domain

import kz.albevo.network.model.Response
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface RegionCityRepository {

    fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>>

    fun getRegionByKey(regionKey: String, categoryId: Long): Response<DependentHtmlValue>

    fun getRegionByCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue>

    fun getPopularCities(categoryId: Long): Response<List<DependentHtmlValue>>

    /**
     * This overload takes no region key.
     */
    fun getCities(categoryId: Long): Response<List<DependentHtmlValue>>

    fun getCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue>

    /**
     * This overload takes a region key, so it differs from the one above only in that argument.
     */
    fun getCities(regionKey: String, categoryId: Long): Response<List<DependentHtmlValue>>
}
