/*
 * Koin definition that builds a OneByOneSubscribeToChannelsUseCase each time it is invoked. It
 * passes in the messaging controller resolved from the scope and ignores the call parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.domain.OneByOneSubscribeToChannelsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OneByOneSubscribeToChannelsUseCaseFactory :
    Function2<Scope, ParametersHolder, OneByOneSubscribeToChannelsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OneByOneSubscribeToChannelsUseCase {
        return OneByOneSubscribeToChannelsUseCase(messagingController = scope.get())
    }
}
