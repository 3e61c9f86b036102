/*
 * Koin definition that returns a new UserConversationsRouter on each call, without reading the
 * scope or the passed parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.presentation.UserConversationsRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserConversationsRouterDefinition : (Scope, ParametersHolder) -> UserConversationsRouter {

  override fun invoke(scope: Scope, parameters: ParametersHolder): UserConversationsRouter {
    return UserConversationsRouter()
  }
}
