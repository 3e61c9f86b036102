/*
 * Carries a list of popular cities and the full region list, each region holding its cities.
 */
package uz.avtoelon.searchv2.domain.regions.model

data class SearchFilterRegionsResponse(
  val populars: List<SearchFilterCityData>,
  val allRegions: List<SearchFilterRegionData>
)
