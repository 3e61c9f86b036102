/*
 * Supplies a GroupSettingsRouter to Koin through its no-argument constructor, so neither the scope
 * nor the caller's parameters affect the result.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.setting.group.GroupSettingsRouter

/**
 * Definition for [GroupSettingsRouter]
 *
 * @see [GroupSettingsRouter]
 */
object GroupSettingsRouterDefinition : (Scope, ParametersHolder) -> GroupSettingsRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupSettingsRouter {
        return GroupSettingsRouter()
    }
}
