/*
 * Wraps one ChosenPaymentMethodDetails value as a no-argument function that Koin calls to obtain
 * definition parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails

/**
 * Supplies the chosen payment method details as definition parameters.
 */
internal class ChosenPaymentMethodParameters(
    private val chosenMethodDetails: ChosenPaymentMethodDetails,
) : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        // Each call builds a new holder with the details at index 0.
        return parametersOf(chosenMethodDetails)
    }
}
