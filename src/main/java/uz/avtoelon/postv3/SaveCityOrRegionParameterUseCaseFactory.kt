/*
 * Koin definition creating SaveCityOrRegionParameterUseCase from the current-advert and
 * region-city repositories in the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCase

internal object SaveCityOrRegionParameterUseCaseFactory : Function2<Scope, ParametersHolder, SaveCityOrRegionParameterUseCase> {
    /**
     * Both repositories are resolved by type in written order, and if either is missing Koin
     * throws before construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveCityOrRegionParameterUseCase = SaveCityOrRegionParameterUseCase(
        postCurrentAdvertRepository = scope.get(),
        regionCityRepository = scope.get()
    )
}
