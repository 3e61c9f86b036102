/*
 * Koin definition that builds a BulkSubscribeToChannelsUseCase each time it is invoked. It passes
 * in the messaging controller resolved from the scope and ignores the call parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.domain.BulkSubscribeToChannelsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BulkSubscribeToChannelsUseCaseFactory :
    Function2<Scope, ParametersHolder, BulkSubscribeToChannelsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BulkSubscribeToChannelsUseCase {
        return BulkSubscribeToChannelsUseCase(messagingController = scope.get())
    }
}
