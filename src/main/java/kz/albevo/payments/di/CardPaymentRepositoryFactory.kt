/*
 * Koin definition that builds DefaultCardPaymentRepository from two scope lookups, so it can be
 * resolved only after the card payment data source and NetworkFailureExceptionFactory are
 * registered in a reachable scope.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.CardPaymentNetworkDataSource
import kz.albevo.payments.data.repositories.DefaultCardPaymentRepository
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.repositories.CardPaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardPaymentRepositoryFactory : (Scope, ParametersHolder) -> CardPaymentRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CardPaymentRepository {
        // Both dependencies come from the same scope, and a new repository is built on each call.
        return DefaultCardPaymentRepository(
            cardPaymentNetworkDataSource = scope.get<CardPaymentNetworkDataSource>(),
            networkFailureExceptionFactory = scope.get<NetworkFailureExceptionFactory>()
        )
    }
}
