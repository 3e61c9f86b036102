/*
 * Koin definition composing GoPhotoUseCase from GoForwardUseCase and the screens repository, both
 * resolved from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.GoPhotoUseCase

internal object GoPhotoUseCaseFactory : Function2<Scope, ParametersHolder, GoPhotoUseCase> {
    /**
     * goForwardUseCase also comes through Koin, so its definition must be reachable from this
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoPhotoUseCase = GoPhotoUseCase(
        goForwardUseCase = scope.get(),
        postScreensRepository = scope.get()
    )
}
