/*
 * Supplies Koin with a ClearParameterUseCase, built with no dependencies and ignoring both the
 * scope and any definition parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.usecase.ClearParameterUseCase

object ClearParameterUseCaseDefinition : (Scope, ParametersHolder) -> ClearParameterUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearParameterUseCase {
        return ClearParameterUseCase()
    }

}
