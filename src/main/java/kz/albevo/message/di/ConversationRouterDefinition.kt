/*
 * Koin definition that returns a new ConversationRouter, taking nothing from the scope or the
 * passed parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.ConversationRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConversationRouterDefinition : (Scope, ParametersHolder) -> ConversationRouter {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationRouter {
    return ConversationRouter()
  }
}
