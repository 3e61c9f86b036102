/*
 * Creates a GoBackwardFromBrandUseCase for Koin and gets the post screens repository from the
 * scope when the use case is created.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.screens.GoBackwardFromBrandUseCase

/**
 * It is typed as Function2<Scope, ParametersHolder, T>, the same shape as a Koin definition lambda
 * with a Scope receiver.
 */
private val GoBackwardFromBrandUseCaseFactory: Function2<Scope, ParametersHolder, GoBackwardFromBrandUseCase> =
    { scope, _ ->
        GoBackwardFromBrandUseCase(postScreensRepository = scope.get())
    }
