/*
 * Builds a ChangeRentTermsDialog whose arguments hold the current value and field type under the
 * shared keys the dialog reads back. The type is read with getSerializable.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import androidx.core.os.bundleOf
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

class ChangeRentTermsDialogRouter {

    fun createDialog(value: String, type: ParameterRentTermsType): ChangeRentTermsDialog {
        return ChangeRentTermsDialog().apply {
            this.arguments = bundleOf(
                PARAMETER_RENT_TERMS_VALUE_KEY to value,
                PARAMETER_RENT_TERMS_TYPE_KEY to type
            )
        }
    }
}
