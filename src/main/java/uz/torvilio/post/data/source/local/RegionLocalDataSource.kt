/*
 * Answers region and city lookups by reading two API parameters: "region.list" holds regions and
 * "region" holds cities. A city belongs to a region when its "additional" raw value equals the
 * region's "value" raw value. Results are rebuilt as DependentHtmlValue tagged with their source
 * parameter name, and each failure comes back as a Response holding a NotFoundException instead of
 * a thrown error. Popular cities are the exception: they come from the database manager, keyed by
 * category and the "region" parameter's id. Elsewhere categoryId only appears in error messages.
 */
package uz.torvilio.post.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import uz.torvilio.database.TorvilioDatabaseManager
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.data.source.RegionDataSource
import uz.torvilio.post.domain.model.DependentHtmlValue

class RegionLocalDataSource(
    private val apiClient: APIClient,
    private val torvilioDatabaseManager: TorvilioDatabaseManager
) : RegionDataSource {

    override fun getRegionByKey(
        regionKey: String,
        categoryId: Long
    ): Response<DependentHtmlValue> {
        val regions = getRegions(categoryId)

        // A missing key passes the list response's exception along as the cause, so a load failure
        // stays visible behind the lookup failure.
        val region = regions.result?.find { it.key == regionKey } ?: return Response(
            NotFoundException(
                "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
                regions.exception
            )
        )

        return Response(region)
    }

    override fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>> {
        // The return inside let leaves early on success. Only a null htmlValues falls through to
        // the error, so an empty list is still a successful empty response.
        apiClient.getParameter("region.list").htmlValues?.filterNotNull()?.map {
            DependentHtmlValue(
                key = it.key,
                value = it.value,
                parameterName = "region.list"
            )
        }?.let { regions ->
            return Response(regions)
        }
        return Response(
            NotFoundException("Failed to load regions with parameter: region.list")
        )
    }

    override fun getCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        val cities = getCities(categoryId)

        val city = cities.result?.find { it.key == cityKey } ?: return Response(
            NotFoundException(
                "Failed to find city with cityKey: $cityKey and categoryId: $categoryId",
                cities.exception
            )
        )

        return Response(city)
    }

    override fun getCities(
        categoryId: Long
    ): Response<List<DependentHtmlValue>> {

        // Cities are marked hasChildren = false, while regions keep the constructor's default.
        val cities = apiClient.getParameter("region").htmlValues?.filterNotNull()?.map {
            DependentHtmlValue(
                key = it.key,
                value = it.value,
                parameterName = "region",
                hasChildren = false
            )
        }?.toList()

        // This is null only when the parameter has no htmlValues. Zero cities yields an empty
        // success.
        if (cities == null) {
            return Response(NotFoundException("Could not find cities with $categoryId"))
        }

        return Response(cities)
    }

    override fun getCities(
        regionKey: String,
        categoryId: Long
    ): Response<List<DependentHtmlValue>> {
        val parameter = apiClient.getParameter("region.list")

        // An unknown region key fails here, before the city parameter is read at all.
        val region = parameter.htmlValues?.firstOrNull { it.key == regionKey }
            ?: return Response(NotFoundException("Couldn't find region with key $regionKey"))

        // A city points to its region through its "additional" raw value
        val cities = apiClient.getParameter("region").htmlValues
            ?.filterNotNull()
            ?.asSequence()
            ?.filter { it.rawValues["additional"] == region.rawValues["value"] }
            ?.map {
                DependentHtmlValue(
                    key = it.key,
                    value = it.value,
                    parameterName = "region",
                    hasChildren = false
                )
            }
            ?.toList()

        // This is null only when the city parameter has no htmlValues. A region that matches no
        // cities returns an empty list, not an error.
        if (cities == null) {
            return Response(NotFoundException("Could not find cities for $region"))
        }

        return Response(cities)
    }

    override fun getPopularCities(
        categoryId: Long
    ): Response<List<HtmlValueDbModel>> {

        val parameter = apiClient.getParameter("region")

        // Unlike the other methods, an empty result is treated as not found.
        val cities = torvilioDatabaseManager.getPopularHtmlValues(categoryId, parameter.id)

        if (cities.isEmpty()) {
            return Response(
                NotFoundException("Failed to find popular cities with [categoryId:$categoryId]")
            )
        }

        // The database rows are mutated in place, so the returned objects carry the same "region"
        // name that the API-built city values use.
        cities.forEach { it.parameterName = "region" }

        return Response(cities)
    }

    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        val parameter = apiClient.getParameter("region")

        val city = parameter.htmlValues?.filterNotNull()?.firstOrNull { it.key == cityKey }
            ?: return Response(NotFoundException("Couldn't find city with key $cityKey"))

        val regionParameter = apiClient.getParameter("region.list")

        // This is the reverse of the city filter: a city whose additional value is "5" maps to the
        // first region whose value is "5". Later regions with the same value are ignored.
        val region = regionParameter.htmlValues?.filterNotNull()?.firstOrNull {
            it.rawValues["value"] == city.rawValues["additional"]
        }

        if (region == null) {
            return Response(NotFoundException("Couldn't find region for $city"))
        }

        return Response(
            DependentHtmlValue(
                key = region.key,
                value = region.value,
                parameterName = "region.list"
            )
        )
    }
}
