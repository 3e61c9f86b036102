/*
 * Koin definition that creates a PaymentWebActivityRouter with no arguments, leaving both the
 * scope and the supplied parameters unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.presentation.PaymentWebActivityRouter

internal object PaymentWebActivityRouterDefinition : Function2<Scope, ParametersHolder, PaymentWebActivityRouter> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentWebActivityRouter = PaymentWebActivityRouter()
}
