/*
 * Koin definition that reruns the constructor-supplied lambda on every invoke, with the resolving
 * scope as receiver, to produce a UserUnlockFlowCallback. Instance reuse therefore depends on the
 * lambda and the registration.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.callback.UserUnlockFlowCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UserUnlockFlowCallbackDefinition(
    private val userUnlockFlowCallback: Scope.() -> UserUnlockFlowCallback
) : (Scope, ParametersHolder) -> UserUnlockFlowCallback {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserUnlockFlowCallback =
        userUnlockFlowCallback(scope)
}
