/*
 * Koin definition that builds DefaultServicePayMethodsRepository from the service-pay network data
 * source and NetworkFailureExceptionFactory. Both are looked up in the resolving scope, and a new
 * instance is created on each call.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.ServicePayMethodsNetworkDataSource
import kz.albevo.payments.data.repositories.DefaultServicePayMethodsRepository
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.repositories.ServicePayMethodsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServicePayMethodsRepositoryFactory : (Scope, ParametersHolder) -> ServicePayMethodsRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ServicePayMethodsRepository {
        // The network data source is the one ServicePayMethodsNetworkDataSourceFactory produces
        // when registered. The parameters holder is not read.
        return DefaultServicePayMethodsRepository(
            networkDataSource = scope.get<ServicePayMethodsNetworkDataSource>(),
            networkFailureExceptionFactory = scope.get<NetworkFailureExceptionFactory>()
        )
    }
}
