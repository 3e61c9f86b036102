/*
 * Holds price and currency as two separate strings.
 */
package uz.torvilio.advert.details.presentation.model

data class PriceViewData
(
    val price: String,
    val currency: String
)
