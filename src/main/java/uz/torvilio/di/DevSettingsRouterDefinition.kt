/*
 * Koin definition for the developer settings router, which is built with no arguments, so the
 * scope and parameters are ignored.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.devsettings.DevSettingsRouter

internal object DevSettingsRouterDefinition : (Scope, ParametersHolder) -> DevSettingsRouter {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DevSettingsRouter =
        DevSettingsRouter()
}
