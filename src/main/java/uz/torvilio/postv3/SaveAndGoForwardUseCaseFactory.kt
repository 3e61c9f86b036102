/*
 * Composes a SaveAndGoForwardUseCase from the forward-navigation, save and validate use cases
 * found in the scope.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.usecase.screens.SaveAndGoForwardUseCase

internal object SaveAndGoForwardUseCaseFactory : Function2<Scope, ParametersHolder, SaveAndGoForwardUseCase> {

    /**
     * Registered as a factory, so each new instance also gets a freshly built GoForwardUseCase.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SaveAndGoForwardUseCase =
        SaveAndGoForwardUseCase(
            goForwardUseCase = scope.get(),
            saveParameterValueUseCase = scope.get(),
            validateParameterUseCase = scope.get()
        )
}
