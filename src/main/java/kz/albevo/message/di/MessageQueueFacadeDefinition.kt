package kz.albevo.message.di

import kz.albevo.message.data.DelayProvider
import kz.albevo.message.domain.MessageQueueFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The sender comes from the scope; the retry delays follow the host's message config.
 */
internal object MessageQueueFacadeDefinition : (Scope, ParametersHolder) -> MessageQueueFacade {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageQueueFacade =
        MessageQueueFacade(
            messageSender = scope.get(),
            delayProvider = DelayProvider(scope.get())
        )
}
