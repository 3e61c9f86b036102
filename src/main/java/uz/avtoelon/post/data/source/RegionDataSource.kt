/*
 * Reads regions and cities for a category, either one at a time by key or as lists. A region can
 * be found from one of its cities, and cities can be listed for all regions or for one region key.
 * Popular cities are the only call that returns raw HtmlValueDbModel rows, not DependentHtmlValue.
 */
package uz.avtoelon.post.data.source

import kz.albevo.network.model.Response
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface RegionDataSource {

    fun getRegionByCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue>

    fun getRegionByKey(regionKey: String, categoryId: Long): Response<DependentHtmlValue>

    fun getCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue>

    fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>>

    /**
     * When no categoryId is passed, the default value 2 is used.
     */
    fun getPopularCities(categoryId: Long = 2): Response<List<HtmlValueDbModel>>

    fun getCities(categoryId: Long): Response<List<DependentHtmlValue>>

    fun getCities(regionKey: String, categoryId: Long): Response<List<DependentHtmlValue>>
}
