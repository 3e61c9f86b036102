/*
 * Koin definition that builds DefaultBalanceFillMethodsRepository from three scope lookups. One of
 * them, CredentialStorage, comes from the authentication package, so that module's definitions
 * must be loaded wherever this factory is resolved.
 */
package kz.albevo.payments.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.payments.data.network.BalanceFillMethodsNetworkDataSource
import kz.albevo.payments.data.repositories.DefaultBalanceFillMethodsRepository
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultBalanceFillMethodsRepositoryFactory : (Scope, ParametersHolder) -> BalanceFillMethodsRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BalanceFillMethodsRepository {
        // The network data source is produced by BalanceFillMethodsNetworkDataSourceFactory when
        // that factory is registered, and a missing dependency makes Koin throw during resolution.
        return DefaultBalanceFillMethodsRepository(
            networkDataSource = scope.get<BalanceFillMethodsNetworkDataSource>(),
            credentialsStorage = scope.get<CredentialStorage>(),
            networkFailureExceptionFactory = scope.get<NetworkFailureExceptionFactory>()
        )
    }
}
