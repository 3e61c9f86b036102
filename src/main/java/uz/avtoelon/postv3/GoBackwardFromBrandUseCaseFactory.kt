/*
 * Koin definition producing a GoBackwardFromBrandUseCase whose only dependency, the screens
 * repository, comes from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromBrandUseCase

internal object GoBackwardFromBrandUseCaseFactory : Function2<Scope, ParametersHolder, GoBackwardFromBrandUseCase> {
    /**
     * The repository is looked up by its type alone, with no qualifier.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoBackwardFromBrandUseCase =
        GoBackwardFromBrandUseCase(screensRepository = scope.get())
}
