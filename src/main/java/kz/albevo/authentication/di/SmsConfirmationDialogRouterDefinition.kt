/*
 * Koin definition object that returns a new SmsConfirmationDialogRouter, taking nothing from the
 * scope or the call parameters.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationDialogRouter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для роутера [SmsConfirmationDialogRouter].
 */
internal object SmsConfirmationDialogRouterDefinition :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> SmsConfirmationDialogRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmsConfirmationDialogRouter {
        // The router is constructed without arguments; whether instances are shared is decided by
        // the Koin registration.
        return SmsConfirmationDialogRouter()
    }
}
