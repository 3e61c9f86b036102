/*
 * Copies the icon resource id from the data onto the snack bar icon; SnackBarConfigurer applies
 * it.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.state.IconBuilder

internal class SnackBarIconBuilder(
    private val data: SingleLineWithActionSnackBarData,
) : (IconBuilder) -> Unit {

    override fun invoke(icon: IconBuilder) {
        icon.res = data.iconRes
    }
}
