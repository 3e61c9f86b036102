/*
 * Builds a ShouldShowNextButtonPriceUseCase whose single dependency, resourceManager, is resolved
 * from the Koin scope by the constructor parameter's type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonPriceUseCase

internal object ShouldShowNextButtonPriceUseCaseDefinition : Function2<Scope, ParametersHolder, ShouldShowNextButtonPriceUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = ShouldShowNextButtonPriceUseCase(resourceManager = scope.get())
}
