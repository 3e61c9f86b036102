/*
 * Builds a LoadCachedModelsUseCase, taking its brandModelsRepository from the Koin scope by type,
 * so a matching binding must be registered there.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedModelsUseCase

internal object LoadCachedModelsUseCaseDefinition : BeanDefinition<LoadCachedModelsUseCase>() {
    override fun create(scope: Scope, parameters: ParametersHolder): LoadCachedModelsUseCase {
        return LoadCachedModelsUseCase(
            brandModelsRepository = scope.get(),
        )
    }
}
