/*
 * Opens search results for a built query; the latest-search variant also gets the saved search's
 * date and id.
 */
package uz.avtoelon.searchv2.domain.usecase

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface OpenSearchResultsPresenter {
    fun openSearchResults(searchQueryBuilder: SearchQueryBuilder)

    fun openLatestSearchResults(
        searchQueryBuilder: SearchQueryBuilder,
        latestSearchDate: String,
        latestSearchId: String
    )
}
