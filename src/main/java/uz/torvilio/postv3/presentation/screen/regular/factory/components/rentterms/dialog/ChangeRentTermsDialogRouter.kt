/*
 * Builds a ChangeRentTermsDialog whose arguments bundle carries the current value and the
 * parameter type under the shared keys, which the dialog reads back when its view is created.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.os.Bundle

import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

/**
 * Роутер модального окна изменения условий аренды
 */
internal class ChangeRentTermsDialogRouter {

    fun createDialog(value: String, type: ParameterRentTermsType): ChangeRentTermsDialog {
        return ChangeRentTermsDialog().apply {
            arguments = Bundle().apply {
                putString(PARAMETER_RENT_TERMS_VALUE_KEY, value)
                putSerializable(PARAMETER_RENT_TERMS_TYPE_KEY, type)
            }
        }
    }
}
