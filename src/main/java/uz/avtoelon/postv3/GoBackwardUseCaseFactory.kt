/*
 * Koin definition for GoBackwardUseCase, which needs another use case plus the screens repository,
 * both taken from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardUseCase

internal object GoBackwardUseCaseFactory : Function2<Scope, ParametersHolder, GoBackwardUseCase> {
    /**
     * Arguments resolve in written order, so the update-screens use case is obtained before the
     * repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoBackwardUseCase = GoBackwardUseCase(
        updateScreensUseCase = scope.get(),
        postScreensRepository = scope.get()
    )
}
