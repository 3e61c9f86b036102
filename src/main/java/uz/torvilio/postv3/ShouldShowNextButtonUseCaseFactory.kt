/*
 * Gives ShouldShowNextButtonUseCase to Koin, and because it has no dependencies, both lambda
 * arguments are ignored.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.screens.ShouldShowNextButtonUseCase

/**
 * A new instance is built each time the lambda runs.
 */
private val ShouldShowNextButtonUseCaseFactory: Function2<Scope, ParametersHolder, ShouldShowNextButtonUseCase> =
    { _, _ ->
        ShouldShowNextButtonUseCase()
    }
