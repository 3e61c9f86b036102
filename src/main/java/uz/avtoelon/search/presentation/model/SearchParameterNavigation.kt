/*
 * Pairs a search navigation event with the parameter key it concerns, if any.
 */
package uz.avtoelon.search.presentation.model

data class SearchParameterNavigation(
    val navigation: AdvertSearchNavigation,
    val parameterKey: String? = null
)
