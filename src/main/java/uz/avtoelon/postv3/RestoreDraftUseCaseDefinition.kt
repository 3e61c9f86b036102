/*
 * Builds a RestoreDraftUseCase from a Koin scope, resolving its screens and current advert
 * repositories by constructor parameter type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.advert.RestoreDraftUseCase

internal object RestoreDraftUseCaseDefinition : Function2<Scope, ParametersHolder, RestoreDraftUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = RestoreDraftUseCase(
        screensRepository = scope.get(),
        currentAdvertRepository = scope.get()
    )
}
