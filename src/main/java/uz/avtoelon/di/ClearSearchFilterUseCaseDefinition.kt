/*
 * Builds a ClearSearchFilterUseCase for Koin, passing it a ClearParameterUseCase resolved from the
 * same scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.usecase.ClearParameterUseCase
import uz.avtoelon.searchv2.domain.usecase.ClearSearchFilterUseCase

object ClearSearchFilterUseCaseDefinition : (Scope, ParametersHolder) -> ClearSearchFilterUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearSearchFilterUseCase {
        // Resolution fails if no ClearParameterUseCase definition is reachable from this scope.
        return ClearSearchFilterUseCase(
            scope.get<ClearParameterUseCase>()
        )
    }

}
