/*
 * Groups a section title with its ordered list of latest searches.
 */
package uz.avtoelon.latestsearches.domain.model

data class LatestSearchesData(val title: String, val searches: List<LatestSearchData>)
