/*
 * Provides the PaymentErrorUrlResultChecker interface by returning a
 * DefaultPaymentErrorUrlResultChecker, so anything that asks for the interface gets this
 * implementation without further dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.payment.web.DefaultPaymentErrorUrlResultChecker
import uz.avtoelon.payment.web.PaymentErrorUrlResultChecker

internal object PaymentErrorUrlResultCheckerFactory : (Scope, ParametersHolder) -> PaymentErrorUrlResultChecker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentErrorUrlResultChecker {
        return DefaultPaymentErrorUrlResultChecker()
    }
}
