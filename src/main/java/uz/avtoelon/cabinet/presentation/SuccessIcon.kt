/*
 * A singleton that sets a snack bar icon to the success drawable from the snack bar library's own
 * resources.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.R
import kz.albevo.custom_snack_bar.state.IconBuilder

internal object SuccessIcon : (IconBuilder) -> Unit {

    override fun invoke(icon: IconBuilder) {
        icon.res = R.drawable.ic_success_green_plug
    }
}
