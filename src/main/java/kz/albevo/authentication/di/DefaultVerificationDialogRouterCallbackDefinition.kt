/*
 * Koin definition object taking only a scope, which returns a new
 * DefaultVerificationDialogRouterCallback and resolves nothing from the scope.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.callback.DefaultVerificationDialogRouterCallback

import org.koin.core.scope.Scope

/**
 * Определение для колбека [DefaultVerificationDialogRouterCallback].
 */
internal object DefaultVerificationDialogRouterCallbackDefinition : (@ParameterName("Scope") Scope) -> DefaultVerificationDialogRouterCallback {

    override fun invoke(scope: Scope): DefaultVerificationDialogRouterCallback {
        // The definition holds no state, so every invocation produces a separate callback.
        return DefaultVerificationDialogRouterCallback()
    }

}
