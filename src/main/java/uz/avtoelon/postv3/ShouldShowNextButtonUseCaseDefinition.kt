/*
 * Builds a ShouldShowNextButtonUseCase, which takes no constructor arguments, so each call to
 * invoke returns a new instance.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonUseCase

internal object ShouldShowNextButtonUseCaseDefinition : Function2<Scope, ParametersHolder, ShouldShowNextButtonUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = ShouldShowNextButtonUseCase()
}
