/*
 * Koin definition for the about-screen router, which is built with no arguments, so the scope and
 * parameters go unused.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.about.presentation.AboutAppRouter

internal object AboutAppRouterDefinition : (Scope, ParametersHolder) -> AboutAppRouter {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AboutAppRouter =
        AboutAppRouter()
}
