/*
 * Builds ServicePayDataSource for Koin from the service pay API service and the network failure
 * exception factory, both resolved from the scope; parameters are ignored.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.data.ServicePayDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServicePayDataSourceDefinition : (Scope, ParametersHolder) -> ServicePayDataSource {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ServicePayDataSource {
        // Both dependencies resolve at construction, so either one missing fails the request.
        return ServicePayDataSource(
            servicePayApiService = scope.get(),
            networkFailureExceptionFactory = scope.get()
        )
    }
}
