/*
 * Gives Koin an authentication module config built from two fixed string literals, passed
 * positionally, on every resolution.
 */
package uz.torvilio.di

import kz.albevo.authentication.domain.model.AuthModuleConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthModuleConfigProvider : (Scope, ParametersHolder) -> AuthModuleConfig {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthModuleConfig =
        AuthModuleConfig("avtoelon", "UZ")
}
