/*
 * Koin factory lambda that ignores both scope and parameters and returns a new, dependency-free
 * pay-later limit dialog router.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.motivation.presentation.dialog.LimitPayLaterDialogRouter

internal val LimitPayLaterDialogRouterFactory: (Scope, ParametersHolder) -> LimitPayLaterDialogRouter = { _, _ ->
    LimitPayLaterDialogRouter()
}
