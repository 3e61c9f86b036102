/*
 * Performs the search through getMainSearchAdverts. The stored similar-adverts setting is never
 * passed to the repository.
 */
package uz.torvilio.searchresults.domain

import uz.torvilio.advertlist.domain.SearchAdvertRepository

class MainSearchAdvertsUseCase internal constructor(
    private val searchAdvertRepository: SearchAdvertRepository
) : BaseSearchAdvertsUseCase(), SearchAdvertsUseCase {

    override val advertsResponse
        get() = searchAdvertRepository.getMainSearchAdverts(searchQueryBuilder)
}
