/*
 * Carries the list of rent term rows together with a pro feedback flag.
 */
package uz.avtoelon.advert.details.presentation.model

data class RentTermComponentData(
    val rentTerms:List<RentTermsItem>,
    val proFeedbackEnable: Boolean
)
