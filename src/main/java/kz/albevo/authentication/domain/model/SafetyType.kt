package kz.albevo.authentication.domain.model

/**
 * Kind of user check: a hidden (integrity) check or a recaptcha shown to the user.
 */
enum class SafetyType {
    HiddenCheck,
    Recaptcha
}
