/*
 * Performs the search through the repository's getSearchAdverts, passing both the stored builder
 * and the stored similar-adverts setting.
 */
package uz.torvilio.searchresults.domain

import uz.torvilio.advertlist.domain.SearchAdvertRepository

class DefaultSearchAdvertsUseCase internal constructor(
    private val searchAdvertRepository: SearchAdvertRepository
) : BaseSearchAdvertsUseCase(), SearchAdvertsUseCase {

    override val advertsResponse
        get() = searchAdvertRepository.getSearchAdverts(
            searchQueryBuilder,
            withSimilarAdverts
        )
}
