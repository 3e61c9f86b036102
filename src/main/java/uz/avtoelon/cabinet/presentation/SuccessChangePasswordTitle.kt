/*
 * Sets a snack bar title to the fragment's success change password message.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.state.TitleBuilder
import uz.avtoelon.R

internal class SuccessChangePasswordTitle(
    private val fragment: CabinetFragment,
) : (TitleBuilder) -> Unit {

    override fun invoke(title: TitleBuilder) {
        // The string is read at invoke time, so the fragment must be attached to a context then.
        val message = fragment.getString(R.string.fragment_cabinet_success_change_password_message)
        title.text = message
    }
}
