/*
 * Returns a new RequestErrorHandler with no dependencies each time it is invoked; scope and
 * parameters are unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.util.RequestErrorHandler

internal object RequestErrorHandlerDefinition : Function2<Scope, ParametersHolder, RequestErrorHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestErrorHandler = RequestErrorHandler()
}
