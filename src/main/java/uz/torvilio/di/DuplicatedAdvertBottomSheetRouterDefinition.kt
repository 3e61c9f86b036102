/*
 * Creates a new DuplicatedAdvertBottomSheetRouter with no dependencies. The module registers it as
 * a factory, so each request gets a fresh instance.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.post.duplicate.presentation.DuplicatedAdvertBottomSheetRouter

internal val DuplicatedAdvertBottomSheetRouterDefinition: Scope.(ParametersHolder) -> DuplicatedAdvertBottomSheetRouter = {
    DuplicatedAdvertBottomSheetRouter()
}
