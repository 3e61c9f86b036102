/*
 * Koin definition that builds DefaultPaymentServiceRepository from the card client and the network
 * failure exception factory, both resolved from the scope.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.servicepay.data.DefaultPaymentServiceRepository
import kz.albevo.payments.servicepay.data.PaymentCardClient
import kz.albevo.payments.servicepay.domain.repositories.PaymentServiceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentServiceRepositoryDefinition : (Scope, ParametersHolder) -> PaymentServiceRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentServiceRepository {
        // If resolved through PaymentCardClientDefinition, the client is a
        // DefaultPaymentCardClient built on the OkHttpClient qualified "retrofit_api_client".
        val paymentCardClient = scope.get<PaymentCardClient>()
        val networkFailureExceptionFactory = scope.get<NetworkFailureExceptionFactory>()

        return DefaultPaymentServiceRepository(
            paymentCardClient,
            networkFailureExceptionFactory
        )
    }
}
