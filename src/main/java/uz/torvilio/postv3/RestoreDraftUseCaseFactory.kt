/*
 * Creates a RestoreDraftUseCase for Koin from the post screens and current advert repositories,
 * both taken from the requesting scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.advert.RestoreDraftUseCase

/**
 * RestoreColdStartUseCase gets this use case through Koin, so these two repositories must also
 * resolve whenever that one is created.
 */
private val RestoreDraftUseCaseFactory: Function2<Scope, ParametersHolder, RestoreDraftUseCase> =
    { scope, _ ->
        RestoreDraftUseCase(
            postScreensRepository = scope.get(),
            currentAdvertRepository = scope.get()
        )
    }
