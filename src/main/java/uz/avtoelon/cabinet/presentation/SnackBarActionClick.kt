/*
 * Runs the snack bar data's action block when set as the action's click listener; it adds no
 * logic.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData

internal class SnackBarActionClick(
    private val data: SingleLineWithActionSnackBarData,
) : () -> Unit {

    override fun invoke() {
        data.actionBlock.invoke()
    }
}
