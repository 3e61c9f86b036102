/*
 * Wraps a region's single query parameter string in its own type.
 */
package uz.avtoelon.searchv2.domain.regions.model

data class SearchFilterRegionListQueryParameter(
  val queryParameter: String
)
