/*
 * Koin definition that chooses which SubscribeToChannelsUseCase implementation to build, based on
 * the message configuration returned by an injected lookup function.
 */
package kz.albevo.message.di

import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.conversations.domain.BulkSubscribeToChannelsUseCase
import kz.albevo.message.conversations.domain.OneByOneSubscribeToChannelsUseCase
import kz.albevo.message.conversations.domain.SubscribeToChannelsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SubscribeToChannelsUseCaseFactory(
    private val messageConfigProvider: Function1<Scope, MessageConfigProvider>
) : Function2<Scope, ParametersHolder, SubscribeToChannelsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscribeToChannelsUseCase {
        // The flag is read each time this definition is invoked. True yields the bulk variant and
        // false the one-by-one variant, and both use the scope's messaging controller.
        return if (messageConfigProvider(scope).isBulkSubscribeEnabled()) {
            BulkSubscribeToChannelsUseCase(
                messagingController = scope.get()
            )
        } else {
            OneByOneSubscribeToChannelsUseCase(
                messagingController = scope.get()
            )
        }

    }
}
