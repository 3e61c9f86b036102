/*
 * Supplies a PasswordSettingsActivityRouter to Koin through its no-argument constructor, so this
 * definition has no dependencies and ignores both the scope and the parameters.
 */
package uz.avtoelon.di

import kz.albevo.authentication.password.presentation.PasswordSettingsActivityRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for [PasswordSettingsActivityRouter]
 *
 * @see [PasswordSettingsActivityRouter]
 */
object PasswordSettingsActivityRouterDefinition : (Scope, ParametersHolder) -> PasswordSettingsActivityRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordSettingsActivityRouter {
        return PasswordSettingsActivityRouter()
    }
}
