/*
 * Gives Koin a ShouldShowNextButtonPriceUseCase that depends only on a resource manager taken from
 * the scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.screens.ShouldShowNextButtonPriceUseCase

/**
 * Unlike ShouldShowNextButtonUseCase, this factory needs the scope to supply the resource manager.
 */
private val ShouldShowNextButtonPriceUseCaseFactory: Function2<Scope, ParametersHolder, ShouldShowNextButtonPriceUseCase> =
    { scope, _ ->
        ShouldShowNextButtonPriceUseCase(
            resourceManager = scope.get()
        )
    }
