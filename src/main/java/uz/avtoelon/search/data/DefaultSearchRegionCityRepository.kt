package uz.avtoelon.search.data

import kz.albevo.network.model.Response

import uz.avtoelon.search.data.source.SearchRegionDataSource
import uz.avtoelon.search.domain.SearchRegionCityRepository
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

/**
 * Each call passes its arguments unchanged to the local data source and returns that Response as
 * is.
 */
class DefaultSearchRegionCityRepository(private val localDataSource: SearchRegionDataSource) : SearchRegionCityRepository {

    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        return localDataSource.getRegionByCity(cityKey, categoryId)
    }

    override fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        return localDataSource.getRegionByKey(regionKey, categoryId)
    }

    override fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        return localDataSource.getCity(cityKey, categoryId)
    }

}
