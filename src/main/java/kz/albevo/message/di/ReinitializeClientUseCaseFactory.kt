/*
 * Builds a ReinitializeClientUseCase from a client holder and an InitializeClientUseCase resolved
 * from the scope, so the scope must also supply the latter, for example through
 * InitializeClientUseCaseFactory.
 */
package kz.albevo.message.di

import kz.albevo.messaging.domain.usecase.ReinitializeClientUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReinitializeClientUseCaseFactory : (Scope, ParametersHolder) -> ReinitializeClientUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReinitializeClientUseCase {
        return ReinitializeClientUseCase(
            clientHolder = scope.get(),
            initializeClientUseCase = scope.get(),
        )
    }
}
