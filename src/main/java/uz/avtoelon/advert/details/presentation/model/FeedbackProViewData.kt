/*
 * Holds the title and subtitle strings for a feedback view.
 */
package uz.avtoelon.advert.details.presentation.model

data class FeedbackProViewData(
    val title: String,
    val subtitle: String
)
