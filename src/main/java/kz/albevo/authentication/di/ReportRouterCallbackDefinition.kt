/*
 * Koin definition that hands the building of a ReportRouterCallback to a constructor-supplied
 * lambda, run with the resolving scope as receiver so it can fetch its own dependencies;
 * parameters are ignored.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.callback.ReportRouterCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ReportRouterCallbackDefinition(
    private val reportRouterCallback: Scope.() -> ReportRouterCallback
) : (Scope, ParametersHolder) -> ReportRouterCallback {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReportRouterCallback =
        reportRouterCallback(scope)
}
