/*
 * Koin definition that returns a new LoadCareServiceRouter, taking no dependencies from the scope
 * or the supplied parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadCareServiceRouterDefinition : (Scope, ParametersHolder) -> LoadCareServiceRouter {

  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadCareServiceRouter {
    return LoadCareServiceRouter()
  }
}
