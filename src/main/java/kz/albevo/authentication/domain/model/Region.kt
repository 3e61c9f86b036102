package kz.albevo.authentication.domain.model

/**
 * Region of the user's profile.
 */
data class Region(
    val name: String?,
    val id: String?
)
