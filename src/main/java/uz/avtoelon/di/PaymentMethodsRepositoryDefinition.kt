/*
 * Binds the payment methods repository interface to its default implementation, which combines a
 * network source, a mapper and an exception factory.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.data.DefaultPaymentMethodsRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository

internal object PaymentMethodsRepositoryDefinition : Function2<Scope, ParametersHolder, PaymentMethodsRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodsRepository {
        // All three arguments are resolved by type from the scope at creation time, so each one
        // needs its own binding.
        return DefaultPaymentMethodsRepository(
            paymentNetworkDataSource = scope.get(),
            paymentMethodsMapper = scope.get(),
            exceptionFactory = scope.get()
        )
    }
}
