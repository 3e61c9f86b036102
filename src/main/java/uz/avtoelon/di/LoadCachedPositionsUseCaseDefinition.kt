/*
 * Creates a LoadCachedPositionsUseCase whose brandModelsRepository is looked up by type in the
 * given Koin scope; resolution fails if nothing is bound to that type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedPositionsUseCase

internal object LoadCachedPositionsUseCaseDefinition : BeanDefinition<LoadCachedPositionsUseCase>() {
    override fun create(scope: Scope, parameters: ParametersHolder): LoadCachedPositionsUseCase {
        return LoadCachedPositionsUseCase(brandModelsRepository = scope.get())
    }
}
