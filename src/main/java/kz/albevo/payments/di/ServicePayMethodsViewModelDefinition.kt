/*
 * Builds ServicePayMethodsViewModel for Koin, reading no parameters and resolving all eight
 * dependencies from the scope, among them types built by this package's other definitions, such as
 * the coroutine context provider and view data mapper.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.data.DefaultPaymentServiceRepository
import kz.albevo.payments.servicepay.domain.repositories.PaymentServiceRepository
import kz.albevo.payments.servicepay.presentation.ServicePayMethodsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServicePayMethodsViewModelDefinition : (Scope, ParametersHolder) -> ServicePayMethodsViewModel {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ServicePayMethodsViewModel {
        // Resolution happens inside the constructor call, so a missing binding, or a repository
        // binding that is not DefaultPaymentServiceRepository, fails when the view model is
        // requested.
        return ServicePayMethodsViewModel(
            // Registered under the interface; the view model needs the concrete implementation.
            servicePayRepository = scope.get<PaymentServiceRepository>() as DefaultPaymentServiceRepository,
            kaspiPaymentRepository = scope.get(),
            loadServicePayMethodsUseCase = scope.get(),
            coroutineContextProvider = scope.get(),
            analyticsLogger = scope.get(),
            credentialStorage = scope.get(),
            fetcher = scope.get(),
            paymentMethodViewDataMapper = scope.get()
        )
    }
}
