/*
 * Koin definition that assembles the payment result page view model from three scope-resolved
 * dependencies: the payment analytics facade, the renew-message update repository and the
 * navigation event repository.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.message.prolong.domain.UpdateRenewMessageRepository
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.presentation.PaymentResultPageViewModel

internal object PaymentResultPageViewModelDefinition :
    (Scope, ParametersHolder) -> PaymentResultPageViewModel {
    override fun invoke(scope: Scope, viewModelParams: ParametersHolder): PaymentResultPageViewModel {
        // Passed view model parameters are ignored, so each dependency must already be registered
        // in the scope or get throws during construction.
        return PaymentResultPageViewModel(
            paymentAnalyticsFacade = scope.get<PaymentAnalyticsFacade>(),
            updateRenewMessageRepository = scope.get<UpdateRenewMessageRepository>(),
            navigationEventRepository = scope.get<NavigationEventRepository>(),
        )
    }
}
