/*
 * Supplies Koin with a ShowParameterUseCase built with no dependencies, ignoring both the scope
 * and any definition parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.usecase.ShowParameterUseCase

object ShowParameterUseCaseDefinition : (Scope, ParametersHolder) -> ShowParameterUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowParameterUseCase {
        return ShowParameterUseCase()
    }

}
