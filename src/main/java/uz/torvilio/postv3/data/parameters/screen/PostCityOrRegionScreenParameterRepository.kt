/*
 * Builds the single location parameter for the posting flow as a two-level list in which each
 * region holds its own cities, with a popular-cities section on top. Regions and cities come from
 * two stored parameters, and popular cities come from the region data source. No advert state is
 * read, and the screen argument is unused.
 */
package uz.torvilio.postv3.data.parameters.screen

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.data.source.RegionDataSource
import uz.torvilio.postv3.data.mapper.PostParameterMapper
import uz.torvilio.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem
import uz.torvilio.postv3.hardcoded.PostScreen

internal class PostCityOrRegionScreenParameterRepository(
    private val localDbDataSource: PostParameterLocalDbDataSource,
    private val regionLocalDataSource: RegionDataSource,
    private val postParameterMapper: PostParameterMapper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        // Popular cities are optional, so a failed read leaves that section empty.
        val popularCitiesList: List<PostParameterListItem> = getPopularCities().getOrNull()
            ?.map { postParameterMapper.mapSectionPopularListItem(it) }
            ?: emptyList()

        // Cities are read first because the sublist of every region filters this one list, and a
        // missing list ends the call with an error.
        val cities: List<HtmlValue> = getCities()
            ?: return Response.Error(IllegalArgumentException("Cities cannot be null"))
        val citySubList: List<PostParameterListItem> = getRegions()
            ?.map { region -> postParameterMapper.mapListItem(region, true, getCitiesByRegionSublistItem(region, cities)) }
            ?: return Response.Error(IllegalArgumentException())

        val parameter: PostParameter = postParameterMapper.map(
            key = "region",
            popularItems = popularCitiesList,
            items = citySubList
        )

        return Response.Success(listOf(parameter))
    }

    private fun getPopularCities(): Response<List<HtmlValueDbModel>, Exception> {
        return regionLocalDataSource.getPopularCities().toNewResponse()
    }

    private fun getRegions(): List<HtmlValue>? {
        val regionType: Parameter? = localDbDataSource.getParameter("region.list")
        return regionType?.htmlValues
    }

    private fun getCities(): List<HtmlValue>? {
        val regionType: Parameter? = localDbDataSource.getParameter("region")
        return regionType?.htmlValues
    }

    private fun getCitiesByRegionSublistItem(region: HtmlValue, cities: List<HtmlValue>): List<PostParameterListItem> {
        return cities
            .filter { it.rawValues["additional"] == region.rawValues["value"] }
            .map { city -> postParameterMapper.mapListItem(city, false) }
    }
}
