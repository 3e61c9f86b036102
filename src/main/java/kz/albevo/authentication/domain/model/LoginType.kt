package kz.albevo.authentication.domain.model

/**
 * Kind of login the account uses; Unknown until the server tells.
 */
enum class LoginType {
    Email,
    Phone,
    Unknown
}
