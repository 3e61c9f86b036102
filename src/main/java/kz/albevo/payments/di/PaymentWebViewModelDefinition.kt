/*
 * Builds PaymentWebViewModel for Koin from an order id and IIN passed by the caller plus eight
 * dependencies resolved from the scope.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.paymentweb.PaymentWebViewModel
import kz.albevo.payments.servicepay.data.DefaultPaymentServiceRepository
import kz.albevo.payments.servicepay.domain.repositories.PaymentServiceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentWebViewModelDefinition : (Scope, ParametersHolder) -> PaymentWebViewModel {
    override fun invoke(scope: Scope, parameter: ParametersHolder): PaymentWebViewModel {
        // Positional parameters: a Long order id first, then the IIN string; swapping them or
        // passing fewer makes resolution fail.
        val (orderId: Long, iin: String) = parameter
        // The repository cast requires PaymentServiceRepository to be bound to
        // DefaultPaymentServiceRepository; any other binding throws ClassCastException here.
        return PaymentWebViewModel(
            orderId = orderId,
            iin = iin,
            balanceFillMethodsRepository = scope.get(),
            // Registered under the interface; the view model needs the concrete implementation.
            paymentServiceRepository = scope.get<PaymentServiceRepository>() as DefaultPaymentServiceRepository,
            credentialStorage = scope.get(),
            localeRepository = scope.get(),
            balanceFillSuccessBottomSheetFragmentRouter = scope.get(),
            analyticsFacade = scope.get(),
            screenRecorder = scope.get(),
            resourceManager = scope.get()
        )
    }
}
