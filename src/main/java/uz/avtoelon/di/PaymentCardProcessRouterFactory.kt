/*
 * Creates a PaymentCardProcessRouter in the shape of a Koin definition function; it uses neither
 * the scope nor the parameters and returns a new router each call.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessRouter

internal object PaymentCardProcessRouterFactory : (Scope, ParametersHolder) -> PaymentCardProcessRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentCardProcessRouter {
        return PaymentCardProcessRouter()
    }
}
