/*
 * Binds PaymentAnalyticsDataRepository to a new DefaultPaymentAnalyticsDataRepository that takes
 * no constructor arguments. Resolving it therefore pulls no other definitions from the Koin scope.
 */
package uz.torvilio.di

import kz.albevo.payments.data.repositories.DefaultPaymentAnalyticsDataRepository
import kz.albevo.payments.domain.repositories.PaymentAnalyticsDataRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentAnalyticsDataRepositorySingle : (Scope, ParametersHolder) -> PaymentAnalyticsDataRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentAnalyticsDataRepository {
        return DefaultPaymentAnalyticsDataRepository()
    }
}
