package kz.albevo.authentication.password.presentation

import kz.albevo.authentication.settings.password.InputPasswordStrategy
import kz.albevo.authentication.settings.password.textinput.TextInputChangeListener

/**
 * Hands every change of a password field's text to the field's strategy.
 */
internal class PasswordTextChangeListener(
    private val inputPasswordStrategy: InputPasswordStrategy
) : TextInputChangeListener {

    override fun onValueChanged(value: String) {
        inputPasswordStrategy.onPasswordTyped(value)
    }
}
