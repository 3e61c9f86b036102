/*
 * Koin factory that returns a new PaymentMethodsBottomSheetFragmentRouter for each call; it needs
 * no dependencies, so the scope and parameters are ignored.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.paymentmethods.PaymentMethodsBottomSheetFragmentRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentMethodsBottomSheetFragmentRouterFactory :
    Function2<Scope, ParametersHolder, PaymentMethodsBottomSheetFragmentRouter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PaymentMethodsBottomSheetFragmentRouter {
        return PaymentMethodsBottomSheetFragmentRouter()
    }
}
