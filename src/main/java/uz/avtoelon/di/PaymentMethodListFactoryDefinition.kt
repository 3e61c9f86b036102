/*
 * Builds the payment method list factory for Koin, pulling its three collaborators from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.presentation.PaymentMethodListFactory

internal object PaymentMethodListFactoryDefinition : Function2<Scope, ParametersHolder, PaymentMethodListFactory> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodListFactory {
        // The named arguments keep each resolved dependency tied to its parameter, so reordering
        // the constructor parameters cannot silently mix up same-typed values.
        return PaymentMethodListFactory(
            paymentMethodsToViewDataMapper = scope.get(),
            resourceManager = scope.get(),
            paymentSavedCardsConfigProvider = scope.get(),
        )
    }
}
