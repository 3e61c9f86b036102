package kz.albevo.authentication.settings.phone.model

/**
 * The user's main number, or one more number of the profile.
 */
enum class PhoneType {
    MAIN,
    ADDITIONAL
}
