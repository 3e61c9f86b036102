/*
 * Wraps a nullable title string, defaulting to null when none is given.
 */
package uz.torvilio.searchresults.presentation.model

data class TitleData(
    val title: String? = null
)
