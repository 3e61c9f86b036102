/*
 * Forwards focus gain and typing on the repeat field to the view model's repeat-password handlers,
 * mirroring InputNewPasswordStrategy so both fields share the same listener code.
 */
package kz.albevo.authentication.settings.password

import kz.albevo.authentication.password.presentation.BasePasswordSettingsViewModel

internal class InputRepeatPasswordStrategy(
    private val passwordSettingsViewModel: BasePasswordSettingsViewModel
) : InputPasswordStrategy {

    override fun onFocusReceived() {
        passwordSettingsViewModel.onRepeatPasswordFocused()
    }

    override fun onPasswordTyped(password: String) {
        passwordSettingsViewModel.onRepeatPasswordTyped(password)
    }
}
