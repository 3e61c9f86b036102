/*
 * Koin definition for LoadBalanceFillMethodsUseCase that builds the default implementation from
 * the balance-fill methods repository and a PaymentMethodsTypeFormatter taken from the scope.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.paymentmethods.PaymentMethodsTypeFormatter
import kz.albevo.payments.domain.paymentmethods.usecases.DefaultLoadBalanceFillMethodsUseCase
import kz.albevo.payments.domain.paymentmethods.usecases.LoadBalanceFillMethodsUseCase
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadBalanceFillMethodsUseCaseFactory : (Scope, ParametersHolder) -> LoadBalanceFillMethodsUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoadBalanceFillMethodsUseCase {
        // The repository is the one DefaultBalanceFillMethodsRepositoryFactory yields when
        // registered, so this lookup also needs its network, credential and error-factory
        // dependencies.
        return DefaultLoadBalanceFillMethodsUseCase(
            repository = scope.get<BalanceFillMethodsRepository>(),
            paymentMethodsTypeFormatter = scope.get<PaymentMethodsTypeFormatter>(),
        )
    }
}
