/*
 * Builds GetModelStartEndProductionYearsUseCase for Koin, pulling its cold-start restore use case,
 * three repositories and the screen parameter repositories factory from the scope, and ignores
 * passed parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.GetModelStartEndProductionYearsUseCase

val PostModelStartEndYearsUseCaseFactory: (Scope, ParametersHolder) -> GetModelStartEndProductionYearsUseCase = { scope, _ ->
    GetModelStartEndProductionYearsUseCase(
        restoreColdStartUseCase = scope.get(),
        postParameterRepository = scope.get(),
        postCurrentAdvertRepository = scope.get(),
        postScreensRepository = scope.get(),
        postScreenParameterRepositoriesFactory = scope.get()
    )
}
