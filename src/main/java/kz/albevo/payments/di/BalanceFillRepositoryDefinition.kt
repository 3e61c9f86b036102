/*
 * Gives Koin a BalanceFillRepository by resolving the network data source and the
 * failure-exception factory from the scope and passing both to DefaultBalanceFillRepository.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.BalanceFillNetworkDataSource
import kz.albevo.payments.data.repositories.DefaultBalanceFillRepository
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.repositories.BalanceFillRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillRepositoryDefinition : (Scope, ParametersHolder) -> BalanceFillRepository {

    /**
     * Injection parameters are ignored, and both dependencies must already be resolvable in the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BalanceFillRepository =
        DefaultBalanceFillRepository(
            scope.get<BalanceFillNetworkDataSource>(),
            scope.get<NetworkFailureExceptionFactory>()
        )
}
