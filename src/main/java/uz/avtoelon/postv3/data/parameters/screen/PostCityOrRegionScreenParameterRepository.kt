/*
 * Builds one "region" parameter whose regular items are regions, each carrying a sublist of its
 * cities, plus a popular section of cities. Popular cities come from RegionDataSource and fall
 * back to an empty list on any error. The city and region lists come from the local parameter
 * database under the names "region" and "region.list". If either list is absent, the call ends
 * with an IllegalArgumentException error. Cities are loaded before regions, so a missing city list
 * is the one reported when both are absent.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.data.source.RegionDataSource
import uz.avtoelon.postv3.data.mapper.PostParameterMapper
import uz.avtoelon.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.hardcoded.PostScreen

internal class PostCityOrRegionScreenParameterRepository(
    private val localDbDataSource: PostParameterLocalDbDataSource,
    private val regionLocalDataSource: RegionDataSource,
    private val postParameterMapper: PostParameterMapper,
) : PostScreenParameterRepository {

    override fun getScreenParameters(
        screen: PostScreen,
    ): Response<List<PostParameter>, Exception> {
        val popularCityListItems = getPopularCities()
            .getOrNull()
            ?.map { popularCity ->
                postParameterMapper
                    .mapSectionPopularListItem(popularCity)
            }
            ?: emptyList()

        val cities: List<HtmlValue>? = getCities()
        if (cities == null) {
            return Response.Error(
                IllegalArgumentException(
                    "Cities cannot be null"
                )
            )
        }
        val regions: List<HtmlValue>? = getRegions()
        if (regions == null) {
            // This error carries no message, unlike the one for missing cities.
            return Response.Error(IllegalArgumentException())
        }
        // Each region scans the whole city list, so the work grows with regions times cities. A
        // city that matches no region appears under none of them, and regions are marked as
        // parents while cities are not.
        val regionListItems = regions.map { region ->
            val cityForRegionListItems = getCitiesByRegionSublistItem(
                region = region,
                cities = cities
            )
            postParameterMapper.mapListItem(
                htmlValue = region,
                isParent = true,
                subList = cityForRegionListItems
            )
        }
        // The name "region" is fixed here rather than derived from the screen argument.
        val parameter = postParameterMapper.map(
            name = "region",
            popular = popularCityListItems,
            regular = regionListItems,
        )

        return Response.Success(listOf(parameter))
    }

    private fun getPopularCities(): Response<List<HtmlValueDbModel>?, Exception> {
        return regionLocalDataSource.getPopularCities().toNewResponse()
    }

    private fun getRegions(): List<HtmlValue>? {
        val parameter = localDbDataSource.getParameter(parameterName = "region.list")
        return parameter?.htmlValues
    }

    private fun getCities(): List<HtmlValue>? {
        val parameter = localDbDataSource.getParameter(parameterName = "region")
        return parameter?.htmlValues
    }

    // A city belongs to a region when its "additional" raw value equals the region's "value"
    private fun getCitiesByRegionSublistItem(
        region: HtmlValue,
        cities: List<HtmlValue>,
    ): List<PostParameterListItem> {
        // For example, a city whose additional value is "5" goes under the region whose value is
        // "5", and it would go under every region with that value.
        return cities.filter { city -> city.rawValues["additional"] == region.rawValues["value"] }
            .map { city -> postParameterMapper.mapListItem(city, isParent = false) }
    }
}
