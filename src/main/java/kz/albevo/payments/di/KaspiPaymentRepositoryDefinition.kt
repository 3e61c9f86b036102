/*
 * Koin definition that wraps the network data source from the scope in the default repository
 * implementation and exposes it as the repository interface.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.KaspiPaymentNetworkDataSource
import kz.albevo.payments.data.repositories.DefaultKaspiPaymentRepository
import kz.albevo.payments.domain.repositories.KaspiPaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KaspiPaymentRepositoryDefinition : (Scope, ParametersHolder) -> KaspiPaymentRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): KaspiPaymentRepository {
        // Each invoke returns a new repository, while the data source is shared or not according
        // to its own registration.
        val kaspiPaymentNetworkDataSource = scope.get<KaspiPaymentNetworkDataSource>()
        return DefaultKaspiPaymentRepository(kaspiPaymentNetworkDataSource)
    }
}
