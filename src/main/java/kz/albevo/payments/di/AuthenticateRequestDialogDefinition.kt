/*
 * Koin definition that creates a new AuthenticateRequestDialog on every invoke, taking nothing
 * from the scope or the parameters.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.presentation.AuthenticateRequestDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticateRequestDialogDefinition : (Scope, ParametersHolder) -> AuthenticateRequestDialog {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthenticateRequestDialog {
        return AuthenticateRequestDialog()
    }
}
