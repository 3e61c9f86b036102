/*
 * Receives close and parameter-tap events, each carrying the originating RentTermsBlockView.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms

interface RentTermsBlockViewListener {

    fun onCloseBlockClicked(view: RentTermsBlockView)

    fun onParameterClicked(
        prefilledText: String,
        type: ParameterRentTermsType,
        view: RentTermsBlockView
    )

}
