/*
 * Koin definition that builds SnackBarErrorTextHandler, whose only dependency is the resource
 * manager resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.data.errors.SnackBarErrorTextHandler

internal object SnackBarErrorTextHandlerDefinition : Function2<Scope, ParametersHolder, SnackBarErrorTextHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): SnackBarErrorTextHandler {
        return SnackBarErrorTextHandler(
            resourceManager = scope.get()
        )
    }
}
