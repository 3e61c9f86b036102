/*
 * Title with an optional subtitle; unlike in AuthConfig, the title is required here.
 */
package kz.albevo.authentication.presentation.model

data class AuthTitle(
    val title: String,
    val subtitle: String? = null
)
