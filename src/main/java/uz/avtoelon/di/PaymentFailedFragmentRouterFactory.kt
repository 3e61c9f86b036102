/*
 * Creates a PaymentFailedFragmentRouter in the shape of a Koin definition function; it uses
 * neither the scope nor the parameters, so it needs no other registered dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.newpayment.presentation.failed.PaymentFailedFragmentRouter

internal object PaymentFailedFragmentRouterFactory : (Scope, ParametersHolder) -> PaymentFailedFragmentRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentFailedFragmentRouter {
        return PaymentFailedFragmentRouter()
    }
}
