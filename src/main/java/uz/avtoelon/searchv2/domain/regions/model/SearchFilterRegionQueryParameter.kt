/*
 * Holds a query parameter string together with its parent's query parameter string.
 */
package uz.avtoelon.searchv2.domain.regions.model

data class SearchFilterRegionQueryParameter(
  val parentQueryParameter: String,
  val queryParameter: String
)
