/*
 * Groups a region's translatable label and query parameter with its list of cities.
 */
package uz.avtoelon.searchv2.domain.regions.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterRegionData(
  val label: Translatable,
  val queryParameter: SearchFilterRegionListQueryParameter,
  val cities: List<SearchFilterCityData>
)
