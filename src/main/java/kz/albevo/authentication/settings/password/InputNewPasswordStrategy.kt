/*
 * Forwards focus gain and typing on the new-password field to the view model's new-password
 * handlers, so the activity can wire both fields through one listener factory.
 */
package kz.albevo.authentication.settings.password

import kz.albevo.authentication.password.presentation.BasePasswordSettingsViewModel

internal class InputNewPasswordStrategy(
    private val passwordSettingsViewModel: BasePasswordSettingsViewModel
) : InputPasswordStrategy {

    override fun onFocusReceived() {
        passwordSettingsViewModel.onNewPasswordFocused()
    }

    override fun onPasswordTyped(password: String) {
        passwordSettingsViewModel.onNewPasswordTyped(password)
    }
}
