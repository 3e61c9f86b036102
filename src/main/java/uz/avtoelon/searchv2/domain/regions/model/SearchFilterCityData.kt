/*
 * Pairs a city's translatable label with its parent and own query parameters.
 */
package uz.avtoelon.searchv2.domain.regions.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterCityData(
  val label: Translatable,
  val queryParameters: SearchFilterRegionQueryParameter
)
