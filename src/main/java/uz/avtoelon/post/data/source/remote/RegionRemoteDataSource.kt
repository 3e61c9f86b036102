/*
 * Builds region and city lookups from two parameters fetched through a ParameterDataSource:
 * "region.list" for regions and "region" for cities. A city belongs to a region when its
 * "additional" raw value equals the region's "value" raw value. Each public method fetches the
 * parameters it needs, then searches or maps their htmlValues into DependentHtmlValue, or into
 * HtmlValueDbModel for popular cities. A miss becomes a NotFoundException whose cause is the
 * fetch's exception, if there was one. Nothing is cached, so every call fetches again.
 */
package uz.avtoelon.post.data.source.remote

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.data.source.ParameterDataSource
import uz.avtoelon.post.data.source.RegionDataSource
import uz.avtoelon.post.domain.model.DependentHtmlValue

class RegionRemoteDataSource(
    private val parameterDataSource: ParameterDataSource
) : RegionDataSource {

    /**
     * The region parameter is fetched only after the city is found, so an unknown city costs a
     * single request.
     */
    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        val cityParameter = getCityParameter(categoryId)
        // find returns the first match, so with duplicate keys the earliest entry wins.
        return cityParameter.result?.htmlValues?.find { it.key == cityKey }?.let { city ->
            val regionParameter = getRegionParameter(categoryId)
            // A city's "additional" raw value holds the "value" of its region
            regionParameter.result?.htmlValues?.find { it.rawValues["value"] == city.rawValues["additional"] }?.let {
                Response(
                    DependentHtmlValue(
                        it.key,
                        it.value,
                        parameterName = "region.list"
                    )
                )
            } ?: Response(
                NotFoundException(
                    "Failed to find region with cityKey: $cityKey and categoryId: $categoryId",
                    regionParameter.exception
                )
            )
        } ?: Response(
            NotFoundException(
                "Failed to find city with cityKey: $cityKey and categoryId: $categoryId",
                cityParameter.exception
            )
        )
    }

    override fun getRegionByKey(regionKey: String, categoryId: Long): Response<DependentHtmlValue> {
        // Delegates to getRegions, so a failed fetch there shows up here as the cause of the
        // not-found error.
        val regions = getRegions(categoryId)
        return regions.result?.find { it.key == regionKey }?.let { Response(it) }
            ?: Response(
                NotFoundException(
                    "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
                    regions.exception
                )
            )
    }

    /**
     * Regions are marked with isParent = true, and cities with false, so callers can tell the two
     * levels apart in one list type.
     */
    override fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>> {
        val parameter = getRegionParameter(categoryId)
        return parameter.result?.htmlValues?.map {
            DependentHtmlValue(
                it.key,
                it.value,
                parameterName = "region.list",
                isParent = true
            )
        }?.let { Response(it) } ?: Response(
            NotFoundException(
                "Failed to find regions with categoryId: $categoryId",
                parameter.exception
            )
        )
    }

    override fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>> {
        val parameter = getCityParameter(categoryId)
        // A missing result returns at once with the fetch's exception.
        val result = parameter.result ?: return Response(parameter.exception!!)

        // Each popular value takes the parameter's id and category, and a null valueUz becomes an
        // empty string. A null popularValues gives not-found, with a null cause, because the fetch
        // itself succeeded here.
        return result.popularValues?.map {
            HtmlValueDbModel(
                result.id,
                "region",
                categoryId,
                it.key,
                it.defaultValue,
                it.valueUz.orEmpty(),
                false,
                popularity = it.popularity
            )
        }?.let { Response(it) } ?: Response(
            NotFoundException(
                "Failed to find popular cities with categoryId: $categoryId",
                parameter.exception
            )
        )
    }

    /**
     * Returns every city in the category without grouping by region.
     */
    override fun getCities(categoryId: Long): Response<List<DependentHtmlValue>> {
        val parameter = getCityParameter(categoryId)
        return parameter.result?.htmlValues?.map {
            DependentHtmlValue(it.key, it.value, parameterName = "region", isParent = false)
        }?.let { Response(it) } ?: Response(
            NotFoundException(
                "Failed to find cities with categoryId: $categoryId",
                parameter.exception
            )
        )
    }

    /**
     * The region is checked first and the city parameter is fetched only for a known region key. A
     * region with no matching cities gives an empty list, not an error, because toList never
     * returns null.
     */
    override fun getCities(regionKey: String, categoryId: Long): Response<List<DependentHtmlValue>> {
        val regionParameter = getRegionParameter(categoryId)
        return regionParameter.result?.htmlValues?.find { it.key == regionKey }?.let { region ->
            val cityParameter = getCityParameter(categoryId)
            val cities = cityParameter.result?.htmlValues?.asSequence()
                ?.filter { it.rawValues["additional"] == region.rawValues["value"] }
                ?.map {
                    DependentHtmlValue(it.key, it.value, parameterName = "region", isParent = false)
                }?.toList()
            cities?.let { Response(it) }
                ?: Response(
                    NotFoundException(
                        "Failed to find cities with with regionKey: $regionKey and categoryId: $categoryId",
                        cityParameter.exception
                    )
                )
        } ?: Response(
            NotFoundException(
                "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
                regionParameter.exception
            )
        )
    }

    /**
     * Searches the full city list from getCities(categoryId), so its cause is that call's
     * exception.
     */
    override fun getCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        val cities = getCities(categoryId)
        return cities.result?.find { it.key == cityKey }?.let { Response(it) }
            ?: Response(
                NotFoundException(
                    "Failed to find city with cityKey: $cityKey and categoryId: $categoryId",
                    cities.exception
                )
            )
    }

    /**
     * "region.list" holds the regions, while the city parameter below uses the key "region".
     */
    private fun getRegionParameter(categoryId: Long): Response<Parameter> {
        return parameterDataSource.getParameter("region.list", categoryId)
    }

    private fun getCityParameter(categoryId: Long): Response<Parameter> {
        return parameterDataSource.getParameter("region", categoryId)
    }
}
