/*
 * Koin definition binding PaymentResultUrlChecker to a new DefaultPaymentResultUrlChecker with no
 * constructor arguments. The scope and parameters go unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.presentation.DefaultPaymentResultUrlChecker
import uz.avtoelon.newpayment.presentation.PaymentResultUrlChecker

internal object PaymentResultUrlCheckerDefinition : Function2<Scope, ParametersHolder, PaymentResultUrlChecker> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentResultUrlChecker = DefaultPaymentResultUrlChecker()
}
