/*
 * Creates a PaymentSucceededFragmentRouter in the shape of a Koin definition function; it uses
 * neither the scope nor the parameters and returns a new router each call.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.newpayment.presentation.success.PaymentSucceededFragmentRouter

internal object PaymentSucceededFragmentRouterFactory : (Scope, ParametersHolder) -> PaymentSucceededFragmentRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentSucceededFragmentRouter {
        return PaymentSucceededFragmentRouter()
    }
}
