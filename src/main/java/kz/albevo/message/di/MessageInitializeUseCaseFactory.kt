/*
 * Supplies Koin with a DefaultMessageInitializeUseCase typed as the MessageInitializeUseCase
 * interface, ignoring passed parameters; each call builds a new instance.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultMessageInitializeUseCase
import kz.albevo.message.domain.MessageInitializeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageInitializeUseCaseFactory : (Scope, ParametersHolder) -> MessageInitializeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MessageInitializeUseCase {
        // The controller is resolved from the scope.
        return DefaultMessageInitializeUseCase(
            messagingController = scope.get(),
        )
    }
}
