package uz.avtoelon.search.domain

import kz.albevo.network.model.Response
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchRegionCityRepository {
    /**
     * Every lookup takes categoryId, so callers must pass the category being searched.
     */
    fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
    fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
    fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue>
}
