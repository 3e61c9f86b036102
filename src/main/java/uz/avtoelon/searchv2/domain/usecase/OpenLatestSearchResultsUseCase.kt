/*
 * Rebuilds a search query from a saved latest search through the factory. It then asks the
 * presenter to open its results with the search's createdAt and id, passing an empty string when
 * the id is null.
 */
package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.latestsearches.domain.builder.LatestSearchQueryFactory
import uz.avtoelon.latestsearches.domain.model.LatestSearchData

class OpenLatestSearchResultsUseCase(
    private val latestSearchQueryFactory: LatestSearchQueryFactory
) {

    fun execute(latestSearch: LatestSearchData, presenter: OpenSearchResultsPresenter) {
        val searchQueryBuilder = latestSearchQueryFactory.getSearchQueryBuilder(latestSearch)
        presenter.openLatestSearchResults(searchQueryBuilder, latestSearch.createdAt,
            latestSearch.getLatestSearchId() ?: "")
    }

}
