/*
 * Immutable title and subtitle, both required non-null strings.
 */
package uz.torvilio.advert.details.presentation.model

data class FeedbackProViewData(val title: String, val subtitle: String)
