/*
 * Pairs a raw passcode string with its type, password or code.
 */
package kz.albevo.authentication.domain.model

data class AuthPasscodeData(
    val type: AuthPasscodeType,
    val passcode: String,
)
