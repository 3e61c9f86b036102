/*
 * Passes each rent-terms list, which may be empty, unchanged to the fragment's rent-terms update.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.RentTermsItem

internal class RentTermsHandler(
    private val fragment: AdvertContentFragment,
) : (List<RentTermsItem>) -> Unit {
    override operator fun invoke(terms: List<RentTermsItem>) = fragment.changeRentTerms(terms)
}
