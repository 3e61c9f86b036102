/*
 * Forwards each price view data value to the fragment, which switches the displayed price currency
 * with it.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.PriceViewData

internal class PriceCurrencyHandler(
    private val fragment: AdvertContentFragment,
) : (PriceViewData) -> Unit {
    override operator fun invoke(price: PriceViewData) = fragment.changePriceCurrency(price)
}
