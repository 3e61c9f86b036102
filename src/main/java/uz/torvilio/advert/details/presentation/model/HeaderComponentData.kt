/*
 * Groups a title, a description, a PriceViewData and a proFeedbackEnable flag.
 */
package uz.torvilio.advert.details.presentation.model

data class HeaderComponentData
(
    val title: String,
    val description: String,
    val priceCurrency: PriceViewData,
    val proFeedbackEnable: Boolean
)
