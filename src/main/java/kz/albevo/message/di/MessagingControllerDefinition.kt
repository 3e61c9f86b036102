/*
 * Chooses the messaging controller from the message configuration. When web sockets are disabled,
 * it returns an empty controller. Otherwise it assembles the default controller from six scope
 * dependencies and the bulk-subscribe flag. The configuration provider is read first and is the
 * only dependency resolved on the disabled path.
 */
package kz.albevo.message.di

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.messaging.domain.Subscription
import kz.albevo.messaging.domain.usecase.InitializeClientUseCase
import kz.albevo.messaging.domain.usecase.ReinitializeClientUseCase
import kz.albevo.websocket.data.DefaultMessagingController
import kz.albevo.websocket.data.DefaultSubscriptionCallback
import kz.albevo.websocket.data.EmptyMessagingController
import kz.albevo.websocket.domain.MessagingController
import kz.albevo.websocket.domain.usecases.SubscribeMainChannelUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessagingControllerDefinition :
  Function2<Scope, ParametersHolder, MessagingController> {
  public override operator fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): MessagingController {
    val messageConfigProvider = scope.get<MessageConfigProvider>()
    // Checking this flag before any other lookup means the client, subscription and user
    // dependencies need not be registered when web sockets are off.
    return if (messageConfigProvider.isWebSocketDisabled()) {
      EmptyMessagingController()
    } else {
      val initializeClientUseCase = scope.get<InitializeClientUseCase>()
      val reinitializeClientUseCase = scope.get<ReinitializeClientUseCase>()
      val subscription = scope.get<Subscription>()
      val subscribeMainChannels = scope.get<SubscribeMainChannelUseCase>()
      val subscriptionCallback = scope.get<DefaultSubscriptionCallback>()
      val userRepository = scope.get<UserRepository>()
      val isBulkSubscribeEnabled = messageConfigProvider.isBulkSubscribeEnabled()
      // Arguments are passed by position, and the order differs from the lookup order above:
      // subscribeMainChannels comes before subscription.
      DefaultMessagingController(
        initializeClientUseCase,
        reinitializeClientUseCase,
        subscribeMainChannels,
        subscription,
        subscriptionCallback,
        userRepository,
        isBulkSubscribeEnabled
      )
    }
  }
}
