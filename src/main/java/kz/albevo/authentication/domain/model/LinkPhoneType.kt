package kz.albevo.authentication.domain.model

/**
 * Where a phone is being linked to the profile from.
 */
enum class LinkPhoneType {
    PostAdvert,
    PostComment,
    Settings,
    CodeAuth
}
