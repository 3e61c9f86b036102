/*
 * Binds SearchAdvertsUseCase to MainSearchAdvertsUseCase, backed by the scope's
 * SearchAdvertRepository.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.searchresults.domain.MainSearchAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchAdvertsUseCase

internal object MainSearchAdvertsUseCaseDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, SearchAdvertsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchAdvertsUseCase {
        // The same unqualified repository lookup as the default search use case, but a different
        // implementation class is returned.
        return MainSearchAdvertsUseCase(scope.get(SearchAdvertRepository::class, null, null))
    }
}
