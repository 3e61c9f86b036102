/*
 * Koin definition for LoadServicePayMethodsUseCase that builds the default implementation from
 * three scope lookups. Two of them are payment-method repositories from this package, and
 * PaymentServiceRepository comes from the servicepay package.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.paymentmethods.PaymentMethodsTypeFormatter
import kz.albevo.payments.domain.paymentmethods.usecases.DefaultLoadServicePayMethodsUseCase
import kz.albevo.payments.domain.paymentmethods.usecases.LoadServicePayMethodsUseCase
import kz.albevo.payments.domain.repositories.ServicePayMethodsRepository
import kz.albevo.payments.servicepay.domain.repositories.PaymentServiceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadServicePayMethodsUseCaseFactory : (Scope, ParametersHolder) -> LoadServicePayMethodsUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoadServicePayMethodsUseCase {
        // The formatter is the same type the balance-fill use case resolves, so one registration
        // serves both. Resolution throws if any of the three is absent.
        return DefaultLoadServicePayMethodsUseCase(
            servicePayMethodsRepository = scope.get<ServicePayMethodsRepository>(),
            paymentServiceRepository = scope.get<PaymentServiceRepository>(),
            paymentMethodsTypeFormatter = scope.get<PaymentMethodsTypeFormatter>(),
        )
    }
}
