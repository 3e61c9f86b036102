/*
 * Pairs a navigation target with an optional parameter key, which is null by default.
 */
package uz.avtoelon.post.params.model

data class ParameterNavigation(
    val navigation: AdvertPostNavigation,
    val parameterKey: String? = null
)
