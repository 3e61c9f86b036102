/*
 * Builds a GoBackwardUseCase for Koin over the post screens repository taken from the requesting
 * scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.screens.GoBackwardUseCase

/**
 * Each run of the lambda builds a new instance, and how Koin registers it decides whether that
 * instance is reused.
 */
private val GoBackwardUseCaseFactory: Function2<Scope, ParametersHolder, GoBackwardUseCase> =
    { scope, _ ->
        GoBackwardUseCase(postScreensRepository = scope.get())
    }
