/*
 * Builds a LoadCachedBrandUseCase for Koin, with its brandModelsRepository resolved by type from
 * the calling scope at the moment create is called.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedBrandUseCase

internal object LoadCachedBrandUseCaseDefinition : BeanDefinition<LoadCachedBrandUseCase>() {
    override fun create(scope: Scope, parameters: ParametersHolder): LoadCachedBrandUseCase {
        return LoadCachedBrandUseCase(
            brandModelsRepository = scope.get(),
        )
    }
}
