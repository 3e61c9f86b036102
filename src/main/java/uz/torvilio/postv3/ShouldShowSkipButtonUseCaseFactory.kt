/*
 * Gives ShouldShowSkipButtonUseCase to Koin with no dependencies and ignores both the scope and
 * the injection parameters.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.screens.ShouldShowSkipButtonUseCase

/**
 * Nothing is fetched from the scope, so creation cannot fail because of missing bindings.
 */
private val ShouldShowSkipButtonUseCaseFactory: Function2<Scope, ParametersHolder, ShouldShowSkipButtonUseCase> =
    { _, _ ->
        ShouldShowSkipButtonUseCase()
    }
