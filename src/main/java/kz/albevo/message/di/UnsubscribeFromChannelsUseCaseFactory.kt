/*
 * Koin definition that builds an UnsubscribeFromChannelsUseCase each time it is invoked. It passes
 * in the messaging controller resolved from the scope and ignores the parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.domain.UnsubscribeFromChannelsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnsubscribeFromChannelsUseCaseFactory :
    Function2<Scope, ParametersHolder, UnsubscribeFromChannelsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnsubscribeFromChannelsUseCase {
        return UnsubscribeFromChannelsUseCase(messagingController = scope.get())
    }
}
