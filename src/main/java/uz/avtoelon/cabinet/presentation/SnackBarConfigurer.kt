/*
 * Configures a single-line snack bar with an action by handing one data object to the separate
 * title, icon and action builders.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.CustomSnackBarBuilder
import kz.albevo.custom_snack_bar.extension.action
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData

internal class SnackBarConfigurer(
    private val data: SingleLineWithActionSnackBarData,
) : (CustomSnackBarBuilder) -> Unit {

    override fun invoke(customSnackBar: CustomSnackBarBuilder) {
        // All three builders receive the same data instance, so the title, icon and action text
        // come from one source.
        customSnackBar.title(SnackBarTitleBuilder(data))
        customSnackBar.icon(SnackBarIconBuilder(data))
        customSnackBar.action(SnackBarActionBuilder(data))
    }
}
