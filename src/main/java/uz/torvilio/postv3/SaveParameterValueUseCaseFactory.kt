package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.parameters.SaveParameterValueUseCase

/**
 * If any of the three lookups fails, construction stops, so a partly wired instance is never
 * returned.
 */
private val SaveParameterValueUseCaseFactory: Function2<Scope, ParametersHolder, SaveParameterValueUseCase> =
    { scope, _ ->
        SaveParameterValueUseCase(
            positionInteractor = scope.get(),
            currentAdvertRepository = scope.get(),
            parameterRepository = scope.get()
        )
    }
