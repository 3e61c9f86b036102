/*
 * Resolves regions and cities for search from two parameters fetched through the injected
 * SearchParameterDataSource: "region.list" holds regions and "region" holds cities. Each method
 * fetches one or both parameters, then picks from or maps their htmlValues into
 * SearchDependentHtmlValue or database rows. A missing result or failed match becomes a
 * NotFoundException whose cause is the fetch's exception. Cities link to regions through
 * rawValues, where a city's "additional" equals its region's "value". Every call fetches again,
 * and no state is kept besides the data source.
 */
package uz.avtoelon.search.data.source.remote

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.data.source.SearchParameterDataSource
import uz.avtoelon.search.data.source.SearchRegionDataSource
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

internal class SearchSearchRegionRemoteDataSource(
  private val parameterDataSource: SearchParameterDataSource
) : SearchRegionDataSource {

  /**
   * Fetches the city parameter first; the region parameter is fetched only once the city key is
   * found.
   */
  override fun getRegionByCity(
    cityKey: String,
    categoryId: Long
  ): Response<SearchDependentHtmlValue> {
    val cityResponse = getCityParameter(categoryId)
    val city = cityResponse.result?.htmlValues?.firstOrNull { value ->
      value.key == cityKey
    } ?: return Response(
      NotFoundException(
        message = "Failed to find city with cityKey: $cityKey and categoryId: $categoryId",
        cause = cityResponse.exception
      )
    )

    val regionResponse = getRegionParameter(categoryId)
    // A city whose "additional" is "7" maps to the first region whose "value" is "7"; that
    // region's key and display value form the result.
    val region = regionResponse.result?.htmlValues?.firstOrNull { value ->
      value.rawValues["value"] == city.rawValues["additional"]
    } ?: return Response(
      NotFoundException(
        message = "Failed to find region with cityKey: $cityKey and categoryId: $categoryId",
        cause = regionResponse.exception
      )
    )

    return Response(
      SearchDependentHtmlValue(
        key = region.key,
        title = region.value
      )
    )
  }

  /**
   * Reuses getAllRegions, so the result carries isParent = true. A failed fetch and an unknown key
   * both end in NotFoundException.
   */
  override fun getRegionByKey(regionKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
    val regionsResponse = getAllRegions(categoryId)
    val region = regionsResponse.result?.firstOrNull { value ->
      value.key == regionKey
    } ?: return Response(
      NotFoundException(
        message = "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
        cause = regionsResponse.exception
      )
    )

    return Response(region)
  }

  /**
   * An empty htmlValues list maps to an empty list, not an error; only a null result or null
   * htmlValues gives NotFoundException.
   */
  override fun getAllRegions(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
    val parameterResponse = getRegionParameter(categoryId)
    // Regions are marked isParent = true; cities elsewhere in this class are false.
    val parameter = parameterResponse.result?.htmlValues?.map { value ->
      SearchDependentHtmlValue(
        key = value.key,
        title = value.value,
        isParent = true
      )
    } ?: return Response(
      NotFoundException(
        message = "Failed to find regions with categoryId: $categoryId",
        cause = parameterResponse.exception
      )
    )

    return Response(parameter)
  }

  /**
   * Lists the cities of every region, each with isParent = false. An empty htmlValues list yields
   * an empty list rather than an error.
   */
  override fun getAllCities(categoryId: Long): Response<List<SearchDependentHtmlValue>> {
    val cityResponse = getCityParameter(categoryId)
    val cities = cityResponse.result?.htmlValues?.map { value ->
      SearchDependentHtmlValue(
        key = value.key,
        title = value.value,
        isParent = false
      )
    } ?: return Response(
      NotFoundException(
        message = "Failed to find cities with categoryId: $categoryId",
        cause = cityResponse.exception
      )
    )

    return Response(cities)
  }

  /**
   * Makes two fetches, first the regions to find the one with regionKey, then the cities to filter
   * by link. If the region exists but no city points to it, the result is an empty list, not
   * NotFoundException.
   */
  override fun getAllCities(
    regionKey: String,
    categoryId: Long
  ): Response<List<SearchDependentHtmlValue>> {
    val regionResponse = getRegionParameter(categoryId)
    val region = regionResponse.result?.htmlValues?.firstOrNull { value ->
      value.key == regionKey
    } ?: return Response(
      NotFoundException(
        message = "Failed to find region with regionKey: $regionKey and categoryId: $categoryId",
        cause = regionResponse.exception
      )
    )

    val citiesResponse = getCityParameter(categoryId)
    // A city belongs to the region whose "value" matches the city's "additional"
    val cities = citiesResponse.result?.htmlValues?.asSequence()?.filter { value ->
      value.rawValues["additional"] == region.rawValues["value"]
    }?.map { value ->
      SearchDependentHtmlValue(
        key = value.key,
        title = value.value,
        isParent = false
      )
    }?.toList() ?: return Response(
      NotFoundException(
        message = "Failed to find cities with with regionKey: $regionKey and categoryId: $categoryId",
        cause = citiesResponse.exception
      )
    )

    return Response(cities)
  }

  /**
   * Matches only within getAllCities(categoryId), so the result has isParent = false.
   */
  override fun getCity(cityKey: String, categoryId: Long): Response<SearchDependentHtmlValue> {
    val citiesResponse = getAllCities(categoryId)
    val region = citiesResponse.result?.firstOrNull { value ->
      value.key == cityKey
    } ?: return Response(
      NotFoundException(
        message = "Failed to find city with cityKey: $cityKey and categoryId: $categoryId",
        cause = citiesResponse.exception
      )
    )

    return Response(region)
  }

  /**
   * Turns the city parameter's popularValues into database rows stamped with the parameter id and
   * the requested categoryId. Popularity is carried over, and isParent is always false.
   */
  override fun getPopularCities(categoryId: Long): Response<List<HtmlValueDbModel>> {
    val parameterResponse = getCityParameter(categoryId)
    // When there is no result, the response's own exception is passed through unchanged instead of
    // being wrapped in NotFoundException.
    val parameter = parameterResponse.result ?: return Response(parameterResponse.exception!!)
    // A null valueUz is stored as an empty string, and defaultValue becomes the row's value.
    val values = parameter.popularValues?.map { value ->
      HtmlValueDbModel(
        parameterId = parameter.id,
        categoryId = categoryId,
        key = value.key,
        value = value.defaultValue,
        valueUz = value.valueUz.orEmpty(),
        isParent = false,
        popularity = value.popularity
      )
    } ?: return Response(
      NotFoundException(
        message = "Failed to find popular cities with categoryId: $categoryId",
        cause = parameterResponse.exception
      )
    )

    return Response(values)
  }

  /**
   * Regions come from the parameter with key "region.list".
   */
  private fun getRegionParameter(categoryId: Long): Response<Parameter> =
    parameterDataSource.getParameter("region.list", categoryId)

  /**
   * Cities come from the parameter with key "region", not "region.list".
   */
  private fun getCityParameter(categoryId: Long): Response<Parameter> =
    parameterDataSource.getParameter("region", categoryId)
}
