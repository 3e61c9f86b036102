/*
 * Builds GetModelPredefinedOrGeneratedYearsInteractor for Koin from two scope-resolved
 * dependencies, the production-years use case and the parameters use case, and ignores passed
 * parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.GetModelPredefinedOrGeneratedYearsInteractor

val PostModelPredefinedYearsInteractorFactory: (Scope, ParametersHolder) -> GetModelPredefinedOrGeneratedYearsInteractor = { scope, _ ->
    GetModelPredefinedOrGeneratedYearsInteractor(
        getModelStartEndProductionYearsUseCase = scope.get(),
        getParametersUseCase = scope.get()
    )
}
