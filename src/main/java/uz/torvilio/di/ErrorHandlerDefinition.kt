/*
 * Koin definition that builds the error handler from one dependency resolved by type from the
 * scope, ignoring the parameters.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.data.errors.ErrorHandler

internal object ErrorHandlerDefinition : (Scope, ParametersHolder) -> ErrorHandler {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ErrorHandler =
        ErrorHandler(scope.get())
}
