/*
 * Builds a RestoreColdStartUseCase for Koin whose only dependency is a RestoreDraftUseCase found
 * in the scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.advert.RestoreColdStartUseCase

/**
 * RestoreDraftUseCase must have its own binding in the same Koin graph for this lookup to succeed.
 */
private val RestoreColdStartUseCaseFactory: Function2<Scope, ParametersHolder, RestoreColdStartUseCase> =
    { scope, _ ->
        RestoreColdStartUseCase(
            restoreDraftUseCase = scope.get()
        )
    }
