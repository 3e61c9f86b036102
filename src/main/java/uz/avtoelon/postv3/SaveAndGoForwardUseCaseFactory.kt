/*
 * Koin definition that assembles SaveAndGoForwardUseCase from the current-advert repository and
 * four other use cases resolved from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase

internal object SaveAndGoForwardUseCaseFactory : Function2<Scope, ParametersHolder, SaveAndGoForwardUseCase> {
    /**
     * Four of the five arguments are use cases, so their definitions, and everything those need in
     * turn, must be reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveAndGoForwardUseCase = SaveAndGoForwardUseCase(
        postCurrentAdvertRepository = scope.get(),
        goForwardUseCase = scope.get(),
        cleanAutoParameterValuesUseCase = scope.get(),
        saveParametersValueUseCase = scope.get(),
        validateParameterUseCase = scope.get(),
    )
}
