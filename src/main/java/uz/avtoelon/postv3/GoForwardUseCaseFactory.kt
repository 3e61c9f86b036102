/*
 * Koin definition building GoForwardUseCase from the update-screens use case and the screens
 * repository found in the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase

internal object GoForwardUseCaseFactory : Function2<Scope, ParametersHolder, GoForwardUseCase> {
    /**
     * A missing definition for either type makes scope.get() throw before the use case is created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoForwardUseCase = GoForwardUseCase(
        updateScreensUseCase = scope.get(),
        postScreensRepository = scope.get()
    )
}
