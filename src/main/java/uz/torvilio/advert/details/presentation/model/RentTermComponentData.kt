/*
 * Pairs a list of RentTermsItem with the proFeedbackEnable flag.
 */
package uz.torvilio.advert.details.presentation.model

data class RentTermComponentData
(
    val rentTerms: List<RentTermsItem>,
    val proFeedbackEnable: Boolean
)
