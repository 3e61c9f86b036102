/*
 * Navigation event paired with the parameter key it concerns, if any.
 */
package uz.torvilio.search.presentation.model

data class SearchParameterNavigation(
    val navigation: AdvertSearchNavigation,
    val parameterKey: String? = null,
)
