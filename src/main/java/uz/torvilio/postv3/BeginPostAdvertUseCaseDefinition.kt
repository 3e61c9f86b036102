/*
 * Assembles a BeginPostAdvertUseCase from five collaborators, each resolved from the Koin scope
 * passed to invoke; nothing is read from the parameters.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.screens.BeginPostAdvertUseCase

internal object BeginPostAdvertUseCaseDefinition : Function2<Scope, ParametersHolder, BeginPostAdvertUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): BeginPostAdvertUseCase {
        // Each scope.get() infers its type from the constructor argument, so a missing binding
        // surfaces here, when the use case is first resolved.
        return BeginPostAdvertUseCase(
            goBrandUseCase = scope.get(),
            goForwardUseCase = scope.get(),
            clearDraftUseCase = scope.get(),
            currentAdvertRepository = scope.get(),
            screensRepository = scope.get(),
        )
    }
}
