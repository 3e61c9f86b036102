/*
 * Koin definition for the password settings activity router, built with no arguments and returned
 * as its concrete type, so the scope and parameters go unused.
 */
package uz.torvilio.di

import kz.albevo.authentication.password.presentation.PasswordSettingsActivityRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PasswordSettingsRouterDefinition : (Scope, ParametersHolder) -> PasswordSettingsActivityRouter {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PasswordSettingsActivityRouter =
        PasswordSettingsActivityRouter()
}
