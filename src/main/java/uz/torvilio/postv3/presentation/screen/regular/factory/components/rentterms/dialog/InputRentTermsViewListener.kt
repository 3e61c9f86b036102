/*
 * Callbacks from InputRentTermsView: close was pressed, or next was pressed after validation, with
 * the plain digits, the type and the view.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

internal interface InputRentTermsViewListener {
    fun onCloseClicked()
    fun onNextClicked(value: String, parameterRentTermsType: ParameterRentTermsType, view: InputRentTermsView)
}
