/*
 * Groups a login and its passcode data with a project name.
 */
package kz.albevo.authentication.domain.model

data class AuthDataForm(
    val login: String,
    val passcodeData: AuthPasscodeData,
    val project: String,
)
