/*
 * Copies iconRes from SingleLineWithActionSnackBarData into an IconBuilder, the same icon step
 * that SingleLineCustomSnackBar performs inline.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.state.IconBuilder

internal class SingleLineWithActionIconBuilder(
    private val data: SingleLineWithActionSnackBarData,
) : (IconBuilder) -> Unit {
    override fun invoke(iconBuilder: IconBuilder) {
        iconBuilder.res = data.iconRes
    }
}
