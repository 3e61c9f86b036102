/*
 * Koin definition for PaymentWebViewModel that combines three positional parameters from the
 * caller with a repository and a mapper resolved from the scope. The chosen details are forwarded
 * as parameters when resolving WebViewAnalyticsFacade, so that facade is built for the same
 * payment method.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.analytics.WebViewAnalyticsFacade
import uz.avtoelon.newpayment.presentation.PaymentWebViewModel
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsErrorAlertRepository
import uz.avtoelon.paymentmethods.presentation.mappers.RawToPaymentMethodErrorAlertMapper

internal object PaymentWebViewModelDefinition : Function2<Scope, ParametersHolder, PaymentWebViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentWebViewModel {
        // The parameter order is fixed: details at index 0, the additional-fields flag at 1 and
        // the payment URL at 2.
        val details: ChosenPaymentMethodDetails = parametersHolder.elementAt(0, ChosenPaymentMethodDetails::class)
        val isAdditionalFieldsProvided: Boolean = parametersHolder.elementAt(1, Boolean::class)
        val paymentUrl: String = parametersHolder.elementAt(2, String::class)
        // The flag is passed on as isPostAdvert. The paymentMethod comes from the same details
        // handed to the analytics facade.
        return PaymentWebViewModel(
            analyticsFacade = scope.get<WebViewAnalyticsFacade>(parameters = ChosenPaymentMethodParameters(details)),
            isPostAdvert = isAdditionalFieldsProvided,
            webViewUrl = paymentUrl,
            paymentMethodsErrorAlertRepository = scope.get<PaymentMethodsErrorAlertRepository>(),
            rawToPaymentMethodErrorAlertMapper = scope.get<RawToPaymentMethodErrorAlertMapper>(),
            paymentMethod = details.paymentMethod,
        )
    }
}
