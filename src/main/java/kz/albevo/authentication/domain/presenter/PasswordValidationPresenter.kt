/*
 * Joins the new-password and repeat-password presenter contracts into one interface, so a single
 * object receives the validity result for one password and the equality result for the pair.
 */
package kz.albevo.authentication.domain.presenter

internal interface PasswordValidationPresenter : NewPasswordValidationPresenter, RepeatPasswordValidationPresenter {

    override fun onPasswordsEqual(newPassword: String, repeatPassword: String)

    override fun onPasswordsNotEqual()

    override fun onPasswordValid(password: String)

    override fun onPasswordNotValid()
}
