/*
 * Builds an InitializeClientUseCase for Koin, ignoring any passed parameters and taking its one
 * constructor argument from the scope by inferred type.
 */
package kz.albevo.message.di

import kz.albevo.messaging.domain.usecase.InitializeClientUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InitializeClientUseCaseFactory : (Scope, ParametersHolder) -> InitializeClientUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InitializeClientUseCase {
        return InitializeClientUseCase(scope.get())
    }
}
