/*
 * Gives Koin a GetSectionsUseCase backed by the section repository found in the current scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.sections.GetSectionsUseCase

/**
 * The ParametersHolder argument is unused because construction needs nothing beyond the scope.
 */
private val GetSectionsUseCaseFactory: Function2<Scope, ParametersHolder, GetSectionsUseCase> =
    { scope, _ ->
        GetSectionsUseCase(postSectionRepository = scope.get())
    }
