/*
 * Supplies the payment methods shared view model to Koin, building it without any dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsSharedViewModel

internal object PaymentMethodsSharedViewModelDefinition :
    Function2<Scope, ParametersHolder, PaymentMethodsSharedViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodsSharedViewModel {
        // The constructor takes no arguments, so neither the scope nor the parameters are used.
        return PaymentMethodsSharedViewModel()
    }
}
