/*
 * Koin definition creating SaveCityOrRegionParameterUseCaseAbTest with the current-advert
 * repository resolved from the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCaseAbTest

internal object SaveCityOrRegionParameterUseCaseAbTestFactory : Function2<Scope, ParametersHolder, SaveCityOrRegionParameterUseCaseAbTest> {
    /**
     * Unlike SaveCityOrRegionParameterUseCaseFactory, this asks for no region-city repository, so
     * only one type lookup is made.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveCityOrRegionParameterUseCaseAbTest = SaveCityOrRegionParameterUseCaseAbTest(
        postCurrentAdvertRepository = scope.get()
    )
}
