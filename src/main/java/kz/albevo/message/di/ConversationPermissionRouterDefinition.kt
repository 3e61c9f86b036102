/*
 * Creates a conversation permission router from two scope dependencies: a permission requester and
 * a resolver of permission factories. Call parameters are not used.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.ConversationPermissionRouter
import kz.albevo.message.permissions.presentation.PermissionFactoryResolver
import kz.albevo.permissions.PermissionRequester
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConversationPermissionRouterDefinition : Function2<Scope, ParametersHolder,
    ConversationPermissionRouter> {
  /**
   * The lookup throws if either type is not registered.
   */
  public override operator fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): ConversationPermissionRouter = ConversationPermissionRouter(
      scope.get<PermissionRequester>(),
      scope.get<PermissionFactoryResolver>()
  )
}
