/*
 * Koin definition binding PaymentAnalyticsFacade to DefaultPaymentAnalyticsFacade, which wraps the
 * AnalyticsFacade resolved from the scope. Supplied parameters are ignored.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.analytics.DefaultPaymentAnalyticsFacade
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade

internal object PaymentAnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, PaymentAnalyticsFacade> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentAnalyticsFacade = DefaultPaymentAnalyticsFacade(scope.get<AnalyticsFacade>())
}
