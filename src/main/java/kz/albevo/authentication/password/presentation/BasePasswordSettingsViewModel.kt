package kz.albevo.authentication.password.presentation

/**
 * What the password fields' input strategies tell the screen's view model.
 */
interface BasePasswordSettingsViewModel {

    fun onNewPasswordFocused()

    fun onNewPasswordTyped(newPassword: String)

    fun onRepeatPasswordFocused()

    fun onRepeatPasswordTyped(repeatPassword: String)
}
