/*
 * Builds ServicePayUseCase for Koin with a repository resolved from the scope by the constructor
 * parameter's type; no parameters are read.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.domain.ServicePayUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServicePayUseCaseDefinition : (Scope, ParametersHolder) -> ServicePayUseCase {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ServicePayUseCase {
        return ServicePayUseCase(
            servicePayRepository = scope.get()
        )
    }
}
