/*
 * An icon-builder lambda that sets the snack bar icon resource from a SingleLineSnackBarData
 * captured at construction.
 */
package uz.avtoelon.advertlist

import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.state.IconBuilder

internal class SingleLineSnackBarIcon(private val data: SingleLineSnackBarData) : Function1<IconBuilder, Unit> {
    override fun invoke(iconBuilder: IconBuilder) {
        iconBuilder.res = data.iconRes
    }
}
