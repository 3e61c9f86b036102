/*
 * Koin definition function creating a PostSuccessScreenRouter with no dependencies; the scope and
 * the parameters are unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.success.presentation.PostSuccessScreenRouter

internal fun createPostSuccessScreenRouter(scope: Scope, params: ParametersHolder): PostSuccessScreenRouter =
    PostSuccessScreenRouter()
