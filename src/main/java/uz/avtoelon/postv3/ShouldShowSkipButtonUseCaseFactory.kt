/*
 * Koin definition for ShouldShowSkipButtonUseCase, which takes no constructor arguments.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowSkipButtonUseCase

internal object ShouldShowSkipButtonUseCaseFactory : Function2<Scope, ParametersHolder, ShouldShowSkipButtonUseCase> {
    /**
     * Nothing is resolved from the scope here, so no dependency lookup can fail.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShouldShowSkipButtonUseCase = ShouldShowSkipButtonUseCase()
}
