/*
 * Koin definition that creates DefaultWebViewAnalyticsFacade, exposed as WebViewAnalyticsFacade,
 * from the scope's AnalyticsFacade and the ChosenPaymentMethodDetails given by the caller.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.analytics.DefaultWebViewAnalyticsFacade
import uz.avtoelon.newpayment.analytics.WebViewAnalyticsFacade
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails

internal object WebViewAnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, WebViewAnalyticsFacade> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WebViewAnalyticsFacade {
        // The details must be the first parameter. PaymentWebViewModelDefinition supplies them
        // through ChosenPaymentMethodParameters.
        val details: ChosenPaymentMethodDetails = parametersHolder.elementAt(0, ChosenPaymentMethodDetails::class)
        return DefaultWebViewAnalyticsFacade(scope.get<AnalyticsFacade>(), details)
    }
}
