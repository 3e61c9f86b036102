/*
 * Builds a PreloadCityOrRegionUseCase from a Koin scope, supplying postParameterRepository,
 * postScreensRepository and thinClientAbTestKeyRepository, each resolved by constructor parameter
 * type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.PreloadCityOrRegionUseCase

internal object PreloadCityOrRegionUseCaseDefinition : Function2<Scope, ParametersHolder, PreloadCityOrRegionUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = PreloadCityOrRegionUseCase(
        postParameterRepository = scope.get(),
        postScreensRepository = scope.get(),
        thinClientAbTestKeyRepository = scope.get()
    )
}
