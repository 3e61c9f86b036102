/*
 * Answers region and city lookups by fetching two parameters from a ParameterDataSource:
 * "region.list", whose HTML values are regions, and "region", whose values are cities. A city
 * belongs to a region when the city's "additional" raw value equals the region's "value" raw
 * value. Each call fetches the parameters it needs again, since this class keeps no cache. Every
 * failure comes back as a Response holding a NotFoundException, whose cause is the fetch's
 * exception if there is one. Regions are emitted as DependentHtmlValue with dependentParameterKey
 * "region.list", and cities with "region".
 */
package uz.torvilio.post.data.source.remote

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.data.source.ParameterDataSource
import uz.torvilio.post.data.source.RegionDataSource
import uz.torvilio.post.domain.model.DependentHtmlValue

internal class RegionRemoteDataSource(
    private val parameterDataSource: ParameterDataSource,
) : RegionDataSource {

    /**
     * Looks up the city first and returns early if it is missing, so the region parameter is
     * fetched only after a city match. Unlike getRegions, the result here does not set
     * isDetailVisible.
     */
    override fun getRegionByCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        val cityParameter = getCityParameter(categoryId)
        val cityHtmlValue = cityParameter.result?.htmlValues?.firstOrNull { it.key == cityKey } ?: return Response(
            NotFoundException("Failed to find city with cityKey: $cityKey and categoryId: $categoryId", cityParameter.exception)
        )
        val regionParameter = getRegionParameter(categoryId)
        // A region matches a city when its "value" equals the city's "additional" raw value
        val regionHtmlValue = regionParameter.result?.htmlValues?.firstOrNull {
            it.rawValues["value"] == cityHtmlValue.rawValues["additional"]
        }
        return when {
            regionHtmlValue != null -> Response(
                DependentHtmlValue(
                    key = regionHtmlValue.key,
                    value = regionHtmlValue.value,
                    dependentParameterKey = "region.list"
                )
            )
            else -> Response(
                NotFoundException("Failed to find region with cityKey: $cityKey and categoryId: $categoryId", regionParameter.exception)
            )
        }
    }

    /**
     * Delegates to getRegions, so a found region carries isDetailVisible = true. A failed load and
     * an unknown key both yield NotFoundException and differ only in the cause.
     */
    override fun getRegionByKey(regionKey: String, categoryId: Long): Response<DependentHtmlValue> {
        val regionsResponse = getRegions(categoryId)
        return regionsResponse.result?.firstOrNull { it.key == regionKey }?.let { Response(it) }
            ?: Response<DependentHtmlValue>(
                NotFoundException(
                    "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
                    regionsResponse.exception
                )
            )
    }

    /**
     * An empty list of HTML values gives a successful empty list. NotFoundException appears only
     * when the parameter or its htmlValues is null.
     */
    override fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>> {
        val regionsParameter = getRegionParameter(categoryId)
        return regionsParameter.result?.htmlValues
            ?.map {
                DependentHtmlValue(
                    key = it.key,
                    value = it.value,
                    dependentParameterKey = "region.list",
                    isDetailVisible = true
                )
            }?.let { Response(it) } ?: Response(
            NotFoundException("Failed to find regions with categoryId: $categoryId", regionsParameter.exception)
        )
    }

    /**
     * Builds database rows from the city parameter's popularValues. Each row stores the parameter
     * id, the fixed key "region", defaultValue as the value and valueUz as is.
     */
    override fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>> {
        val response = getCityParameter(categoryId)
        return when {
            // The !! relies on the data source setting an exception whenever result is null, which
            // ParameterRemoteDataSource.handleResponse always does.
            response.result == null -> Response<List<HtmlValueDbModel>>(response.exception!!)
            response.result.popularValues == null -> Response(
                NotFoundException("Failed to find popular cities with categoryId: $categoryId", response.exception)
            )
            else -> Response(response.result.popularValues.map { value ->
                HtmlValueDbModel(
                    parameterId = response.result.id,
                    parameterKey = "region",
                    categoryId = categoryId,
                    key = value.key,
                    value = value.defaultValue,
                    valueUz = value.valueUz,
                    isInteger = false,
                    popularity = value.popularity
                )
            })
        }
    }

    /**
     * Lists every city across all regions, each with isDetailVisible false.
     */
    override fun getCities(categoryId: Long): Response<List<DependentHtmlValue>> {
        val citiesParameter = getCityParameter(categoryId)
        return citiesParameter.result?.htmlValues
            ?.map {
                DependentHtmlValue(
                    key = it.key,
                    value = it.value,
                    dependentParameterKey = "region",
                    isDetailVisible = false
                )
            }?.let { Response(it) } ?: Response(
            NotFoundException("Failed to find cities with categoryId: $categoryId", citiesParameter.exception)
        )
    }

    /**
     * Resolves the region by key, then keeps the cities whose "additional" raw value equals that
     * region's "value". For example, a region with value "5" keeps every city with additional "5".
     * A region with no matching cities returns an empty list, not an error.
     */
    override fun getCities(regionKey: String, categoryId: Long): Response<List<DependentHtmlValue>> {
        val regionParameter = getRegionParameter(categoryId)
        val regionHtmlValue = regionParameter.result?.htmlValues
            ?.firstOrNull { it.key == regionKey }
        if (regionHtmlValue == null) {
            return Response(
                NotFoundException(
                    "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
                    regionParameter.exception
                )
            )
        }
        val citiesParameter = getCityParameter(categoryId)
        return citiesParameter.result?.htmlValues
            ?.filter { it.rawValues["additional"] == regionHtmlValue.rawValues["value"] }
            ?.map { htmlValue ->
                DependentHtmlValue(
                    key = htmlValue.key,
                    value = htmlValue.value,
                    dependentParameterKey = "region",
                    isDetailVisible = false
                )
            }?.let { Response(it) } ?: Response(
            NotFoundException(
                "Failed to find cities with with regionKey: $regionKey and categoryId: $categoryId",
                citiesParameter.exception
            )
        )
    }

    /**
     * Scans the full list from getCities(categoryId), so each call reloads all cities. An unknown
     * key returns NotFoundException.
     */
    override fun getCity(cityKey: String, categoryId: Long): Response<DependentHtmlValue> {
        val citiesResponse = getCities(categoryId)
        return citiesResponse.result?.firstOrNull { it.key == cityKey }?.let { Response(it) }
            ?: Response<DependentHtmlValue>(
                NotFoundException(
                    "Failed to find city with cityKey: $cityKey and categoryId: $categoryId",
                    citiesResponse.exception
                )
            )
    }

    /**
     * Every lookup goes through these two helpers, so changing either parameter key changes all
     * the methods that use it.
     */
    private fun getRegionParameter(categoryId: Long) = parameterDataSource.getParameter("region.list", categoryId)
    private fun getCityParameter(categoryId: Long) = parameterDataSource.getParameter("region", categoryId)
}
