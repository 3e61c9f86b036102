/*
 * Answers region and city lookups using two API parameters: "region", whose entries are treated as
 * cities, and "region.list", whose entries are regions. A city belongs to a region when the city's
 * "additional" raw value equals the region's "value" raw value, so lookups in either direction
 * join on those two fields. getRegionByKey and getCity search the full lists from getAllRegions
 * and getAllCities and pass that response's exception on as the cause. Only getPopularCities reads
 * the local database.
 */
package uz.torvilio.search.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import uz.torvilio.database.TorvilioDatabaseManager
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.search.data.source.SearchRegionDataSource
import uz.torvilio.search.domain.model.SearchDependentHtmlValue

internal class SearchSearchRegionLocalDataSource(
    private val apiClient: APIClient,
    private val torvilioDatabaseManager: TorvilioDatabaseManager
) : SearchRegionDataSource {

    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        // First we find the city by its key in the region parameter.
        // Then we find the region.list entry whose "value" matches the city's "additional" value
        // and return its key & value.

        val regions = apiClient.getParameter("region").htmlValues?.filterNotNull()
        // A missing "region" list and an unknown city key both end the method early with the same
        // kind of not-found response.
        val requiredRegionValue = regions?.find { it.key == cityKey } ?: return Response(NotFoundException("Couldn't find city with key $cityKey"))

        val cities = apiClient.getParameter("region.list").htmlValues?.filterNotNull()
        val requiredCityData = cities?.find { it.rawValues["value"] == requiredRegionValue.rawValues["additional"] } ?: return Response(NotFoundException("Couldn't find region for $requiredRegionValue"))
        return Response(SearchDependentHtmlValue(requiredCityData.key, requiredCityData.value))
    }

    override fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        // A failed load of the list is reported as the cause of this not-found, so the caller can
        // tell it apart from a plain missing key.
        val regionsForCategoryId = getAllRegions(categoryId)
        val matchedRegion = regionsForCategoryId.result?.find { region -> region.key == regionKey }
        return if (matchedRegion == null) {
            Response(
                NotFoundException(
                    "Failed to find region with regionKey: $regionKey and " +
                        "categoryId: $categoryId",
                    regionsForCategoryId.exception
                )
            )
        } else {
            Response(matchedRegion)
        }
    }

    override fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        val parameter = apiClient.getParameter("region.list")

        // Null entries are skipped. An empty list is a success, and only a null htmlValues list is
        // reported as not found.
        val regions = parameter.htmlValues?.filterNotNull()?.map { htmlValue ->
            SearchDependentHtmlValue(
                key = htmlValue.key,
                value = htmlValue.value
            )
        }

        return if (regions == null) {
            Response(
                NotFoundException(
                    "Failed to load regions with " +
                        "parameter: region.list"
                )
            )
        } else {
            Response(regions)
        }
    }

    override fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>> {
        val parameter = apiClient.getParameter("region")
        // Popularity is keyed by the "region" parameter's id, so these rows are cities rather than
        // region.list entries. An empty result is reported as not found.
        val popularHtmlValues = torvilioDatabaseManager.getPopularHtmlValues(
            categoryId,
            parameter.id
        )

        return if (popularHtmlValues.isEmpty()) {
            Response(
                NotFoundException(
                    "Failed to find popular cities with " +
                        "[categoryId:$categoryId]"
                )
            )
        } else {
            Response(popularHtmlValues)
        }
    }

    override fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        // Every city is marked isParent = false. As with regions, an empty list is still a
        // success.
        val cities = apiClient.getParameter("region")
            .htmlValues
            ?.filterNotNull()
            ?.map { region ->
                SearchDependentHtmlValue(
                    key = region.key,
                    value = region.value,
                    isParent = false
                )
            }?.toList()

        return if (cities != null) {
            Response(cities)
        } else {
            Response(
                NotFoundException("Could not find cities with $categoryId")
            )
        }
    }

    @Suppress("MagicNumber")
    override fun getAllCities(regionKey: String, categoryId: Long): Response<List<SearchDependentHtmlValue>> {
        // The region key given through the domain is a key from region.list & we're supposed to find a city indirectly related to it
        val regionTemp = apiClient.getParameter("region.list").htmlValues
            ?.find { it.key == regionKey } ?: return Response(NotFoundException("Couldn't find region with key $regionKey"))
        // Keeps only cities whose "additional" value equals the region's "value". For example, a
        // region with value "5" keeps the cities whose additional is "5". A region with no
        // matching cities returns an empty list, not a not-found response.
        val cities = apiClient.getParameter("region")
            .htmlValues
            ?.filterNotNull()
            ?.asSequence()
            ?.filter { it.rawValues["additional"] == regionTemp.rawValues["value"] }
            ?.map { region ->
                SearchDependentHtmlValue(
                    key = region.key,
                    value = region.value,
                    isParent = false
                )
            }
            ?.toList()
        return if (cities != null) {
            Response(cities)
        } else {
            Response(
                NotFoundException("Could not find cities for $regionTemp")
            )
        }
    }

    /**
     * Searches the complete city list from getAllCities. A failed load is passed on as the cause,
     * in the same way getRegionByKey does with regions.
     */
    override fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
        val regionsForCategoryId = getAllCities(categoryId)
        val matchedRegion = regionsForCategoryId.result?.find { region -> region.key == cityKey }
        return if (matchedRegion == null) {
            Response(
                NotFoundException(
                    "Failed to find city with cityKey: $cityKey and " +
                        "categoryId: $categoryId",
                    regionsForCategoryId.exception
                )
            )
        } else {
            Response(matchedRegion)
        }
    }
}
