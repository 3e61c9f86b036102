/*
 * Koin definition that builds a CleanAutoParameterValuesUseCase from four collaborators, all
 * resolved out of the calling scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase

internal object CleanAutoParameterValuesUseCaseFactory : Function2<Scope, ParametersHolder, CleanAutoParameterValuesUseCase> {
    /**
     * Each scope.get() picks its bean by the constructor parameter's type, so a missing
     * declaration for any of the four makes Koin throw here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CleanAutoParameterValuesUseCase = CleanAutoParameterValuesUseCase(
        positionInteractor = scope.get(),
        modelAutocompleteInteractor = scope.get(),
        postCurrentAdvertRepository = scope.get(),
        postParameterRepository = scope.get()
    )
}
