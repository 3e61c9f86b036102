/*
 * Creates a GoForwardUseCase for Koin around the scope's screen repository; as a factory it is
 * rebuilt on every request, including SaveAndGoForwardUseCase's.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.usecase.screens.GoForwardUseCase

internal object GoForwardUseCaseFactory : Function2<Scope, ParametersHolder, GoForwardUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): GoForwardUseCase =
        GoForwardUseCase(
            screenRepository = scope.get()
        )
}
