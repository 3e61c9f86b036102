/*
 * Answers region and city lookups from two parameters fetched through the API client.
 * "region.list" holds regions and "region" holds cities, and a city belongs to a region when its
 * "additional" raw value equals the region's "value" raw value. Popular cities come from the local
 * database instead. Failures come back as a Response holding a NotFoundException rather than being
 * thrown. getRegionByKey and getCity build on getAllRegions and the one-argument getAllCities.
 */
package uz.avtoelon.search.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.data.source.SearchRegionDataSource
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

class SearchSearchRegionLocalDataSource(
    private val apiClient: APIClient,
    private val avtoelonDatabaseManager: AvtoelonDatabaseManager
) : SearchRegionDataSource {

    /**
     * First finds the city by key among the "region" values, then finds the region whose "value"
     * matches that city's "additional". Each step has its own not-found message.
     */
    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        val htmlValue = apiClient.getParameter("region")
            .htmlValues
            ?.filterNotNull()
            ?.firstOrNull { it.key == cityKey }

        if (htmlValue != null) {
            val regionHtmlValue = apiClient.getParameter("region.list")
                .htmlValues
                ?.filterNotNull()
                ?.firstOrNull { it.rawValues["value"] == htmlValue.rawValues["additional"] }

            if (regionHtmlValue != null) {
                return Response(
                    SearchDependentHtmlValue(regionHtmlValue.key, regionHtmlValue.value)
                )
            }

            return Response(NotFoundException("Couldn't find region for $htmlValue"))
        }

        return Response(NotFoundException("Couldn't find city with key $cityKey"))
    }

    /**
     * Searches the full region list. If that list failed to load, its exception is kept as the
     * cause of the not-found result.
     */
    override fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        val regionsResponse = getAllRegions(categoryId)

        // A missing result and a list with no matching key both fall through to the not-found
        // response.
        regionsResponse.result
            ?.firstOrNull {
                it.key == regionKey
            }?.let { return Response(it) }

        return Response(NotFoundException("Failed to find region with regionKey: $regionKey and categoryId: $categoryId", regionsResponse.exception))
    }

    /**
     * Only missing values count as a failure. Null entries are dropped, and an empty list is still
     * returned as success.
     */
    override fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        val allRegions = apiClient.getParameter("region.list")
            .htmlValues
            ?.filterNotNull()
            ?: return Response(NotFoundException("Failed to load regions with parameter: region.list"))

        return Response(allRegions.map { SearchDependentHtmlValue(it.key, it.value) })
    }

    /**
     * Popular cities are keyed by the category and by the "region" parameter's id.
     */
    override fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>> {
        val parameter = apiClient.getParameter("region")
        val popularCities = avtoelonDatabaseManager.getPopularHtmlValues(categoryId, parameter.id)
        // An empty database result is reported as not found rather than as an empty list.
        return if (popularCities.isEmpty()) {
            Response(NotFoundException("Failed to find popular cities with [categoryId:$categoryId]"))
        } else {
            Response(popularCities)
        }
    }

    override fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        val allRegions = apiClient.getParameter("region")
            .htmlValues
            ?.filterNotNull()
            ?: return Response(NotFoundException("Could not find cities with $categoryId"))

        // Each city gets the fixed extra values 0L, 0 and false.
        return Response(allRegions.map { SearchDependentHtmlValue(it.key, it.value, 0L, 0, false) })
    }

    /**
     * A city belongs to the region when its "additional" equals the region's "value". For example,
     * a region with "value" 5 keeps only cities whose "additional" is 5.
     */
    override fun getAllCities(
        regionKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        val region = apiClient.getParameter("region.list")
            .htmlValues
            ?.firstOrNull { it.key == regionKey }

        if (region == null) {
            return Response(NotFoundException("Couldn't find region with key $regionKey"))
        }

        val cities = apiClient.getParameter("region")
            .htmlValues
            ?.filterNotNull()
            ?.filter { it.rawValues["additional"] == region.rawValues["value"] }
            ?: return Response(NotFoundException("Could not find cities for $region"))

        return Response(cities.map { SearchDependentHtmlValue(it.key, it.value, 0L, 0, false) })
    }

    /**
     * Looks the city up in the full city list rather than within a region. A load failure is kept
     * as the cause of the not-found result.
     */
    override fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        val citiesResponse = getAllCities(categoryId)

        citiesResponse.result
            ?.firstOrNull {
                it.key == cityKey
            }?.let { return Response(it) }

        return Response(NotFoundException("Failed to find city with cityKey: $cityKey and categoryId: $categoryId", citiesResponse.exception))
    }
}
