/*
 * Describes the price input as either its initial view data or a validation error message.
 */
package uz.avtoelon.balancetopup.presentation.model

import kz.albevo.kolesadesign.input_price.InputPriceViewData

sealed class BalanceTopUpInputPriceState {

    data class Initial(
        val data: InputPriceViewData
    ) : BalanceTopUpInputPriceState()

    data class ValidationError(
        val error: String
    ) : BalanceTopUpInputPriceState()
}
