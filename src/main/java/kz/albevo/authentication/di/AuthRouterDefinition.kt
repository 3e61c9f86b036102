/*
 * Koin definition object that creates an AuthRouter with no dependencies, ignoring both the scope
 * and the call parameters.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.AuthRouter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для роутера [AuthRouter].
 */
internal object AuthRouterDefinition :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> AuthRouter {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AuthRouter {
        // Each call returns a new router; whether one is shared depends on how Koin registers the
        // definition.
        return AuthRouter()
    }

}
