/*
 * Creates an ObservableHandler with no dependencies, and ignores both the scope and the
 * parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.data.ObservableHandler

internal object ObservableHandlerDefinition : (Scope, ParametersHolder) -> ObservableHandler {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ObservableHandler {
        return ObservableHandler()
    }
}
