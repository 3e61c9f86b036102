/*
 * Supplies the saved-cards configuration provider to Koin, which PaymentMethodListFactory receives
 * as a dependency.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardsConfigProvider

internal object PaymentSavedCardsConfigProviderDefinition :
    Function2<Scope, ParametersHolder, PaymentSavedCardsConfigProvider> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentSavedCardsConfigProvider {
        // No arguments are needed, so the scope and parameters go unused.
        return PaymentSavedCardsConfigProvider()
    }
}
