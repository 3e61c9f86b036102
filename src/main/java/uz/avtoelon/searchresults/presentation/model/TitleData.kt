/*
 * Wraps an optional title, and a default instance has a null title.
 */
package uz.avtoelon.searchresults.presentation.model

data class TitleData(
    val title: String? = null
)
