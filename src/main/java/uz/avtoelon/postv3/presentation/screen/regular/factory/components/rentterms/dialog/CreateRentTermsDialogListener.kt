/*
 * Receives the completed prepay, period and payment values as one RentTermsBlock.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import uz.avtoelon.postv3.domain.model.RentTermsBlock

interface CreateRentTermsDialogListener {

    fun onFillingRentTerms(rentTermsBlock: RentTermsBlock)
}
