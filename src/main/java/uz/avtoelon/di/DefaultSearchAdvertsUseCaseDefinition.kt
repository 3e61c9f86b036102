/*
 * Binds the SearchAdvertsUseCase interface to DefaultSearchAdvertsUseCase, wiring it to the
 * SearchAdvertRepository the scope resolves.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.searchresults.domain.DefaultSearchAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchAdvertsUseCase

internal object DefaultSearchAdvertsUseCaseDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, SearchAdvertsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchAdvertsUseCase {
        // The repository is looked up with no qualifier and no parameters, so it gets the default
        // SearchAdvertRepository binding.
        return DefaultSearchAdvertsUseCase(scope.get(SearchAdvertRepository::class, null, null))
    }
}
