/*
 * Builds a ClearDraftUseCase for Koin from four repositories: screens, parameters, current advert
 * and attached photos.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.advert.ClearDraftUseCase

/**
 * Each scope.get() takes its type from the constructor parameter it fills, so no explicit type
 * arguments are needed.
 */
private val ClearDraftUseCaseFactory: Function2<Scope, ParametersHolder, ClearDraftUseCase> =
    { scope, _ ->
         ClearDraftUseCase(
             postScreensRepository = scope.get(),
             postParameterRepository = scope.get(),
             currentAdvertRepository = scope.get(),
             attachPhotoRepository = scope.get()
         )
    }
