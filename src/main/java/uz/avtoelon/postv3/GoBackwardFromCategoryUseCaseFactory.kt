/*
 * Builds a GoBackwardFromCategoryUseCase for Koin, taking its screens repository from the scope
 * that requests it.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromCategoryUseCase

/**
 * Injection parameters are ignored, and scope.get() finds the repository by its declared type.
 */
private val GoBackwardFromCategoryUseCaseFactory: Function2<Scope, ParametersHolder, GoBackwardFromCategoryUseCase> =
    { scope, _ ->
        GoBackwardFromCategoryUseCase(screensRepository = scope.get())
    }
