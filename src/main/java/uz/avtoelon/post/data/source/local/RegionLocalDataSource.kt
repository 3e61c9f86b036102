/*
 * Answers region and city lookups for the post flow. It reads parameter definitions through the
 * API client, and for popular cities it reads models from the local database. The "region.list"
 * parameter holds regions and the "region" parameter holds cities, and each lookup maps their html
 * values into DependentHtmlValue tagged with that parameter's name. A city belongs to a region
 * when the city's "additional" raw value equals the region's "value" raw value; getCities by
 * region and getRegionByCity follow that link in opposite directions. Failures come back as a
 * Response wrapping NotFoundException instead of being thrown.
 */
package uz.avtoelon.post.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.data.source.RegionDataSource
import uz.avtoelon.post.domain.model.DependentHtmlValue

class RegionLocalDataSource(
    private val apiClient: APIClient,
    private val avtoelonDatabaseManager: AvtoelonDatabaseManager
) : RegionDataSource {

    companion object {
        private const val REGION_PARAMETER = "region"
        private const val REGION_LIST_PARAMETER = "region.list"
    }

    /**
     * The "region" parameter's id and the category select the database rows. An empty list is
     * reported as NotFoundException rather than as an empty success.
     */
    override fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>> {
        val parameter = apiClient.getParameter(REGION_PARAMETER)
        val models = avtoelonDatabaseManager
            .getPopularHtmlValues(categoryId, parameter.id)
        if (models.isEmpty()) {
            return Response(NotFoundException("Failed to find popular cities with [categoryId:$categoryId]"))
        }
        // onEach changes the models in place and its returned list is discarded, so the same list
        // is returned with every parameterName set to "region".
        models
            .onEach {
                it.parameterName = REGION_PARAMETER
            }
        return Response(models)
    }

    /**
     * The result does not depend on categoryId. Null entries are dropped. A null value list gives
     * NotFoundException, while an empty list gives an empty successful response.
     */
    override fun getRegions(categoryId: Long): Response<List<DependentHtmlValue>> {
        val parameter = apiClient.getParameter(REGION_LIST_PARAMETER)
        parameter.htmlValues?.let { htmlValues ->
            val countries = htmlValues.asSequence()
                .filterNotNull()
                .map { htmlValue ->
                    DependentHtmlValue(
                        htmlValue.key,
                        htmlValue.value,
                        parameterName = REGION_LIST_PARAMETER
                    )
                }
                .toList()
            return Response(countries)
        }
        return Response(NotFoundException("Failed to load regions with parameter: $REGION_LIST_PARAMETER"))
    }

    override fun getRegionByKey(
        regionKey: String,
        categoryId: Long
    ): Response<DependentHtmlValue> {
        // The lookup reuses the full region list, so it makes the same parameter request as
        // getRegions.
        val response = getRegions(categoryId)
        response.result?.let { regions ->
            val region = regions.find { region ->
                region.key == regionKey
            }
            if (region != null) {
                return Response(region)
            }
        }
        // When loading failed, the load error becomes the cause, so the original reason survives.
        // When loading succeeded but no key matched, the cause is the successful response's
        // exception.
        return Response(
            NotFoundException(
                "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
                response.exception
            )
        )
    }

    override fun getCity(
        cityKey: String,
        categoryId: Long
    ): Response<DependentHtmlValue> {
        // The lookup follows the same pattern as getRegionByKey, applied to the unfiltered city
        // list.
        val response = getCities(categoryId)
        response.result?.let { cities ->
            val city = cities.find { city ->
                city.key == cityKey
            }
            if (city != null) {
                return Response(city)
            }
        }
        return Response(
            NotFoundException(
                "Failed to find city with cityKey: $cityKey and categoryId: $categoryId",
                response.exception
            )
        )
    }

    /**
     * The result does not depend on categoryId. The list mirrors getRegions but reads the "region"
     * parameter, so an empty list is still a success.
     */
    override fun getCities(categoryId: Long): Response<List<DependentHtmlValue>> {
        val parameter = apiClient.getParameter(REGION_PARAMETER)
        parameter.htmlValues?.let { htmlValues ->
            val cities = htmlValues.asSequence()
                .filterNotNull()
                .map { htmlValue ->
                    DependentHtmlValue(
                        htmlValue.key,
                        htmlValue.value,
                        parameterName = REGION_PARAMETER
                    )
                }
                .toList()
            return Response(cities)
        }
        return Response(NotFoundException("Could not find cities with $categoryId"))
    }

    override fun getCities(
        regionKey: String,
        categoryId: Long
    ): Response<List<DependentHtmlValue>> {
        // The region is first found by key in "region.list". Its "value" raw value then filters
        // the cities. For example, a region whose "value" is 5 keeps only the cities whose
        // "additional" is 5.
        val regionParameter = apiClient.getParameter(REGION_LIST_PARAMETER)
        regionParameter.htmlValues?.let { htmlValues ->
            val region = htmlValues.find { htmlValue ->
                htmlValue.key == regionKey
            }
            if (region != null) {
                val countriesParameter = apiClient.getParameter(REGION_PARAMETER)
                countriesParameter.htmlValues?.let { htmlValues ->
                    // A city refers to its region through the "additional" raw value
                    val htmlValue = htmlValues.asSequence()
                        .filterNotNull()
                        .filter { htmlValue ->
                            htmlValue.rawValues["additional"] == region.rawValues["value"]
                        }
                        .map { htmlValue ->
                            DependentHtmlValue(
                                htmlValue.key,
                                htmlValue.value,
                                parameterName = REGION_PARAMETER
                            )
                        }
                        .toList()
                    // A region that matches no cities yields an empty successful list, not an
                    // error.
                    return Response(htmlValue)
                }
                // This is reached only when the region exists but the "region" parameter has no
                // value list.
                return Response(NotFoundException("Could not find cities for $region"))
            }
        }
        return Response(NotFoundException("Couldn't find region with key $regionKey"))
    }

    /**
     * The lookup runs the reverse of getCities by region. It finds the city by key, then finds the
     * first region whose "value" equals the city's "additional".
     */
    override fun getRegionByCity(
        cityKey: String,
        categoryId: Long
    ): Response<DependentHtmlValue> {
        val parameter = apiClient.getParameter(REGION_PARAMETER)
        parameter.htmlValues?.let { values ->
            val city = values.filterNotNull().find { value -> value.key == cityKey }
            if (city != null) {
                val regionParameter = apiClient.getParameter(REGION_LIST_PARAMETER)
                regionParameter.htmlValues?.let { htmlValues ->
                    val htmlValue = htmlValues.filterNotNull().find { value ->
                        value.rawValues["value"] == city.rawValues["additional"]
                    }
                    if (htmlValue != null) {
                        val dependentHtmlValue = DependentHtmlValue(
                            htmlValue.key,
                            htmlValue.value,
                            parameterName = REGION_LIST_PARAMETER
                        )
                        return Response(dependentHtmlValue)
                    }
                }
                // This covers a found city when the region list is null or no region's "value"
                // matches the city's "additional".
                return Response(NotFoundException("Couldn't find region for $city"))
            }
        }
        return Response(NotFoundException("Couldn't find city with key $cityKey"))
    }
}
