package kz.albevo.authentication.settings.password

/**
 * Sends focus and typing events from the new-password field to the view model.
 */
internal class InputNewPasswordStrategy(
    private val passwordSettingsViewModel: PasswordSettingsViewModel
) : InputPasswordStrategy {

    override fun onFocusReceived() {
        passwordSettingsViewModel.onNewPasswordFocused()
    }

    override fun onPasswordTyped(password: String) {
        passwordSettingsViewModel.onNewPasswordTyped(password)
    }
}
