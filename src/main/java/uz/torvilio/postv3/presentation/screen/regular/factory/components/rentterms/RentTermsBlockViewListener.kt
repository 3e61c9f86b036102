/*
 * Receives taps from RentTermsBlockView, either a parameter tap with its current text and type or
 * a close tap, each with the originating view.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms

interface RentTermsBlockViewListener {
    fun onParameterClicked(
        value: String,
        type: ParameterRentTermsType,
        view: RentTermsBlockView
    )
    fun onCloseBlockClicked(rentTermsBlockView: RentTermsBlockView)
}
