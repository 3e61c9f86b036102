/*
 * Builds a LoadSearchFilterParametersUseCase, supplying its parametersRepository through a lookup
 * by type in the Koin scope each time create runs.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.usecase.LoadSearchFilterParametersUseCase

internal object LoadSearchFilterParametersUseCaseDefinition : BeanDefinition<LoadSearchFilterParametersUseCase>() {
    override fun create(scope: Scope, parameters: ParametersHolder): LoadSearchFilterParametersUseCase {
        return LoadSearchFilterParametersUseCase(
            parametersRepository = scope.get(),
        )
    }
}
