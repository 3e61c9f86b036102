/*
 * Pairs a navigation event with an optional parameter key, which is null by default.
 */
package uz.torvilio.post.params.model

data class ParameterNavigation(
    val navigation: AdvertPostNavigation,
    val parameterKey: String? = null
)
