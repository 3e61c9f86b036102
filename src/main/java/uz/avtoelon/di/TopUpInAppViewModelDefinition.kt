/*
 * Koin definition that builds TopUpInAppViewModel entirely from the scope. It resolves the
 * purchase and user repositories, the in-app billing client, the payment executor and the
 * connection status provider. Supplied parameters are ignored, so all five dependencies must be
 * registered where this scope can reach them.
 */
package uz.avtoelon.di

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.payments.domain.inapp.InAppPaymentExecutor
import kz.albevo.payments.domain.repositories.InAppPurchaseRepository
import kz.albevo.payments.presentation.billing.InAppBillingClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.payment.inapp.TopUpInAppViewModel

internal object TopUpInAppViewModelDefinition : Function2<Scope, ParametersHolder, TopUpInAppViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopUpInAppViewModel =
        TopUpInAppViewModel(
            inAppPurchaseRepository = scope.get<InAppPurchaseRepository>(),
            userRepository = scope.get<UserRepository>(),
            inAppBillingClient = scope.get<InAppBillingClient>(),
            inAppPaymentExecutor = scope.get<InAppPaymentExecutor>(),
            connectionStatusProvider = scope.get<ConnectionStatusProvider>(),
        )
}
