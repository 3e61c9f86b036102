/*
 * Describes a latest-searches block for the filter screen, holding optional search history and
 * nullable callbacks for when searches are viewed or clicked.
 */
package uz.avtoelon.searchv2.domain.model

import uz.avtoelon.latestsearches.domain.model.LatestSearchData
import uz.avtoelon.latestsearches.domain.model.LatestSearchesData

/**
 * The original parameter defaults to one built from empty strings and
 * EMPTY_SEARCH_TRANSLATABLE_DATA.
 */
data class SearchFilterLatestSearchesParameter(
    val originalParameter: SearchFilterScreenParameter = SearchFilterScreenOriginalParameter("", EMPTY_SEARCH_TRANSLATABLE_DATA, ""),
    val latestSearchesData: LatestSearchesData?,
    val onSearchViewed: ((data: Unit) -> Unit)?,
    val onSearchClicked: ((item: LatestSearchData) -> Unit)?,
) : SearchFilterScreenParameter(originalParameter) {
    /**
     * Always returns false, whatever history it holds.
     */
    override fun hasValue(): Boolean = false
}
