/*
 * Koin definition that hands SafetyCallback construction to a constructor-supplied lambda, calling
 * it with the resolving scope as receiver and ignoring parameters.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.callback.SafetyCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SafetyCallbackDefinition(
    private val safetyCallback: Scope.() -> SafetyCallback
) : (Scope, ParametersHolder) -> SafetyCallback {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SafetyCallback =
        safetyCallback(scope)
}
