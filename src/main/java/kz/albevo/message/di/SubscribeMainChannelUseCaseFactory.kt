/*
 * Builds a SubscribeMainChannelUseCase around a messageApiClient resolved from the scope by the
 * constructor's parameter type; passed parameters are ignored.
 */
package kz.albevo.message.di

import kz.albevo.websocket.domain.usecases.SubscribeMainChannelUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscribeMainChannelUseCaseFactory : (Scope, ParametersHolder) -> SubscribeMainChannelUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SubscribeMainChannelUseCase {
        return SubscribeMainChannelUseCase(
            messageApiClient = scope.get(),
        )
    }
}
