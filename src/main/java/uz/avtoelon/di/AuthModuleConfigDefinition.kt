/*
 * Builds the AuthModuleConfig for Koin from two fixed strings, so every resolution yields the same
 * project name "avtoelon" and default region "UZ", whatever the scope or parameters.
 */
package uz.avtoelon.di

import kz.albevo.authentication.domain.model.AuthModuleConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for [AuthModuleConfig]
 *
 * @see [AuthModuleConfig]
 */
object AuthModuleConfigDefinition : (Scope, ParametersHolder) -> AuthModuleConfig {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthModuleConfig {
        return AuthModuleConfig(
            projectName = "avtoelon",
            defaultRegion = "UZ",
        )
    }
}
