/*
 * Koin definition that gets an AppAgreementsRouterCallback by running the constructor-supplied
 * lambda with the resolving scope as receiver. The lambda chooses the implementation, and
 * parameters are ignored.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.callback.AppAgreementsRouterCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TermsOfUseCallbackDefinition(
    private val termsOfUseCallback: Scope.() -> AppAgreementsRouterCallback
) : (Scope, ParametersHolder) -> AppAgreementsRouterCallback {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppAgreementsRouterCallback =
        termsOfUseCallback(scope)
}
