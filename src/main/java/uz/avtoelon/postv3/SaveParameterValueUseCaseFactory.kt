/*
 * Builds a SaveParameterValueUseCase for Koin from three collaborators, each found by type in the
 * scope that requests it.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.domain.usecase.parameters.SaveParameterValueUseCase

/**
 * Parameters passed by the caller are ignored, and if a binding is missing, scope.get() throws.
 */
private val SaveParameterValueUseCaseFactory: Function2<Scope, ParametersHolder, SaveParameterValueUseCase> =
    { scope, _ ->
        SaveParameterValueUseCase(
            positionInteractor = scope.get(),
            postCurrentAdvertRepository = scope.get(),
            postParameterRepository = scope.get()
        )
    }
