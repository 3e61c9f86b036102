/*
 * Creates the default SearchAdvertsUseCase around the SearchAdvertRepository resolved from the
 * scope. It is bound under DEFAULT_SEARCH_ADVERTS_USE_CASE, and the advert-list factory falls back
 * to it whenever the main-screen path is not taken.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advertlist.domain.SearchAdvertRepository
import uz.torvilio.searchresults.domain.DefaultSearchAdvertsUseCase
import uz.torvilio.searchresults.domain.SearchAdvertsUseCase

internal object DefaultSearchAdvertsUseCaseFactory : (Scope, ParametersHolder) -> SearchAdvertsUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchAdvertsUseCase {
        val advertRepository = scope.get<SearchAdvertRepository>()

        return DefaultSearchAdvertsUseCase(advertRepository)
    }
}
