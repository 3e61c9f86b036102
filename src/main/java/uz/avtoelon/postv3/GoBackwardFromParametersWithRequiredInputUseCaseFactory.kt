/*
 * Koin definition that wraps the screens repository, resolved from the calling scope, in a
 * GoBackwardFromParametersWithRequiredInputUseCase.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromParametersWithRequiredInputUseCase

internal object GoBackwardFromParametersWithRequiredInputUseCaseFactory : Function2<Scope, ParametersHolder, GoBackwardFromParametersWithRequiredInputUseCase> {
    /**
     * The repository is looked up by its parameter type alone, and Koin throws at this call if no
     * matching definition can be reached.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoBackwardFromParametersWithRequiredInputUseCase = GoBackwardFromParametersWithRequiredInputUseCase(
        screensRepository = scope.get()
    )
}
