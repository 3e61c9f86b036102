/*
 * Koin definition for the group settings router, which is built with no arguments, so the scope
 * and parameters go unused.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.setting.group.GroupSettingsRouter

internal object GroupSettingsRouterDefinition : (Scope, ParametersHolder) -> GroupSettingsRouter {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): GroupSettingsRouter =
        GroupSettingsRouter()
}
