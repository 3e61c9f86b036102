/*
 * Fills the snack bar action from the data, setting its text and a click listener that runs the
 * data's action block.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.state.ActionBuilder

internal class SnackBarActionBuilder(
    private val data: SingleLineWithActionSnackBarData,
) : (ActionBuilder) -> Unit {

    override fun invoke(action: ActionBuilder) {
        action.text = data.actionText
        // The listener keeps the whole data object, so it runs that data's action block on click.
        action.clickListener = SnackBarActionClick(data)
    }
}
