/*
 * Serves region and city lookups from a RegionDataSource. Most calls return the data source's
 * Response unchanged. Popular cities are the exception: they arrive as database models, are
 * converted with the injected mapper, and are wrapped in a new Response. A failed popular-cities
 * load turns into an empty list, not an error.
 */
package uz.avtoelon.post.data.source

import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue

class DefaultRegionCityRepository(
    private val localDataSource: RegionDataSource,
    private val mapper: Mapper<HtmlValueDbModel, DependentHtmlValue>
) : RegionCityRepository {

    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        return localDataSource.getRegionByCity(cityKey, categoryId)
    }

    override fun getRegionByKey(regionKey: String, categoryId: Long): Response<DependentHtmlValue> {
        return localDataSource.getRegionByKey(regionKey, categoryId)
    }

    override fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>> {
        return localDataSource.getRegions(categoryId)
    }

    override fun getPopularCities(categoryId: Long): Response<List<DependentHtmlValue>> {
        val result = loadPopularCitiesFromDb(categoryId)
        return Response(result)
    }

    override fun getCities(categoryId: Long): Response<List<DependentHtmlValue>> {
        return localDataSource.getCities(categoryId)
    }

    override fun getCities(regionKey: String, categoryId: Long): Response<List<DependentHtmlValue>> {
        return localDataSource.getCities(regionKey, categoryId)
    }

    override fun getCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        return localDataSource.getCity(cityKey, categoryId)
    }

    /**
     * If the result is present, each row is mapped in order. If the result is null and the
     * exception is also null, check throws IllegalStateException. Otherwise the exception is
     * discarded and an empty list is returned.
     */
    private fun loadPopularCitiesFromDb(categoryId: Long): List<DependentHtmlValue> {
        val cities = localDataSource.getPopularCities(categoryId)
        return if (cities.result != null) {
            cities.result.map(mapper::map)
        } else {
            check(cities.exception != null) { "Response should contain either result or exception" }
            emptyList()
        }
    }
}
