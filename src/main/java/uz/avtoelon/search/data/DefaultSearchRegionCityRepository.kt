/*
 * Answers region and city lookups for a category from a local data source. Every lookup except
 * popular cities returns the source's Response directly. For popular cities, each database row is
 * converted through the injected mapper and the mapped list is wrapped in a new Response. A failed
 * popular-cities query yields an empty list. A Response with neither a result nor an exception
 * throws IllegalStateException.
 */
package uz.avtoelon.search.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Mapper

import uz.avtoelon.database.model.HtmlValueDbModel

import uz.avtoelon.search.data.source.SearchRegionDataSource
import uz.avtoelon.search.domain.SearchRegionCityRepository
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

/**
 * Each call passes its arguments unchanged to the local data source and returns that Response as
 * is.
 */
class DefaultSearchRegionCityRepository(
    private val localDataSource: SearchRegionDataSource,
    private val mapper: Mapper<in HtmlValueDbModel, SearchDependentHtmlValue>
) : SearchRegionCityRepository {

    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        return localDataSource.getRegionByCity(cityKey, categoryId)
    }

    override fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        return localDataSource.getRegionByKey(regionKey, categoryId)
    }

    override fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        return localDataSource.getCity(cityKey, categoryId)
    }

    override fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        return localDataSource.getAllRegions(categoryId)
    }

    /**
     * This always returns a successful Response, so callers cannot tell a source failure from
     * having no popular cities.
     */
    override fun getPopularCities(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        val list = loadPopularCitiesFromDb(categoryId)
        return Response(list)
    }

    override fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        return localDataSource.getAllCities(categoryId)
    }

    override fun getAllCities(regionKey: String,
                              categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        return localDataSource.getAllCities(regionKey, categoryId)
    }

    /**
     * The source returns database models, and map keeps their order, so three rows become three
     * values in the same sequence.
     */
    private fun loadPopularCitiesFromDb(categoryId: Long): List<SearchDependentHtmlValue> {
        val popularCitiesResponse = localDataSource.getPopularCities(categoryId)

        return if (popularCitiesResponse.result != null) {
            popularCitiesResponse.result!!.map { mapper.map(it) }
        } else {
            // A Response with neither a result nor an exception breaks the expected contract and
            // is treated as a programming error.
            if (popularCitiesResponse.exception == null)
                throw IllegalStateException("Response should contain either result or exception")

            emptyList()
        }
    }

}
