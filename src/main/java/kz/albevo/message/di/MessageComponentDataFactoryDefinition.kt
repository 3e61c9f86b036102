/*
 * Builds the message component data factory from an image size provider and a GeoPoint taken from
 * the scope, without reading call parameters.
 */
package kz.albevo.message.di

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.conversation.domain.MessageImageSizeProvider
import kz.albevo.message.conversation.messages_list.domain.MessageComponentDataFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessageComponentDataFactoryDefinition : Function2<Scope, ParametersHolder,
    MessageComponentDataFactory> {
  /**
   * A GeoPoint definition must be resolvable from this scope, or the lookup throws.
   */
  public override operator fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): MessageComponentDataFactory = MessageComponentDataFactory(
      scope.get<MessageImageSizeProvider>(),
      scope.get<GeoPoint>()
  )
}
