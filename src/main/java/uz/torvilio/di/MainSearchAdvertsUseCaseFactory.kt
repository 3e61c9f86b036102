/*
 * Creates the main-screen SearchAdvertsUseCase around the same SearchAdvertRepository type as the
 * default one. It is bound under MAIN_SEARCH_ADVERTS_USE_CASE and chosen only for the main list
 * screen while the remote flag is on.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advertlist.domain.SearchAdvertRepository
import uz.torvilio.searchresults.domain.MainSearchAdvertsUseCase
import uz.torvilio.searchresults.domain.SearchAdvertsUseCase

internal object MainSearchAdvertsUseCaseFactory : (Scope, ParametersHolder) -> SearchAdvertsUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchAdvertsUseCase {
        val advertRepository = scope.get<SearchAdvertRepository>()

        return MainSearchAdvertsUseCase(advertRepository)
    }
}
