/*
 * Builds the message data factory from the component data factory and a resource manager, both
 * taken from the scope.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.messages_list.domain.MessageComponentDataFactory
import kz.albevo.message.conversation.messages_list.domain.MessageDataFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessageDataFactoryDefinition : Function2<Scope, ParametersHolder, MessageDataFactory>
    {
  /**
   * The component factory comes through its own definition, so that one must also be registered.
   */
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      MessageDataFactory = MessageDataFactory(
      scope.get<MessageComponentDataFactory>(),
      scope.get<ResourceManager>()
  )
}
