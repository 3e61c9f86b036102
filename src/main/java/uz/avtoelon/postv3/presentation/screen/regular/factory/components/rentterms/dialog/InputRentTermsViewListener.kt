/*
 * Callbacks from InputRentTermsView for closing and for a validated, unformatted value together
 * with its type and view.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

interface InputRentTermsViewListener {
    fun onCloseClicked()
    fun onNextClicked(value : String, parameterRentTermsType: ParameterRentTermsType, view: InputRentTermsView)
}
