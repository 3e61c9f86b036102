/*
 * Two passcode kinds, each holding its lowercase string form in value.
 */
package kz.albevo.authentication.domain.model

enum class AuthPasscodeType(val value: String) {
    Password("password"),
    Code("code"),
}
