/*
 * Bridges Android focus callbacks of a password field to that field's InputPasswordStrategy.
 */
package kz.albevo.authentication.password.presentation

import android.view.View
import kz.albevo.authentication.settings.password.InputPasswordStrategy

/**
 * Only gaining focus is reported; losing focus is ignored.
 */
internal class FocusChangeListener(
    private val inputPasswordStrategy: InputPasswordStrategy
) : View.OnFocusChangeListener {

    /**
     * The view argument is not used, so a null view does no harm.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            inputPasswordStrategy.onFocusReceived()
        }
    }
}
