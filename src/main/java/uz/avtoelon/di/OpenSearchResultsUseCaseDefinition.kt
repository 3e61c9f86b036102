/*
 * Supplies Koin with an OpenSearchResultsUseCase that takes no dependencies, ignoring the scope
 * and any definition parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.usecase.OpenSearchResultsUseCase

object OpenSearchResultsUseCaseDefinition : (Scope, ParametersHolder) -> OpenSearchResultsUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenSearchResultsUseCase {
        return OpenSearchResultsUseCase()
    }

}
