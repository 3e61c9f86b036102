/*
 * Holds a price and its currency, both kept as plain strings.
 */
package uz.avtoelon.advert.details.presentation.model

data class PriceViewData(
    val price:String,
    val currency:String
)
