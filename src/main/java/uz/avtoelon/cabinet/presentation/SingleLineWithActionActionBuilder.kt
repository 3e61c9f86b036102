/*
 * Configures a snack bar ActionBuilder with the action text and a click listener taken from
 * SingleLineWithActionSnackBarData.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.state.ActionBuilder

internal class SingleLineWithActionActionBuilder(
    private val data: SingleLineWithActionSnackBarData,
) : (ActionBuilder) -> Unit {
    override fun invoke(actionBuilder: ActionBuilder) {
        actionBuilder.apply {
            text = data.actionText
            // The listener reads data.actionBlock at click time instead of storing the block when
            // the builder is configured.
            clickListener = { data.actionBlock.invoke() }
        }
    }
}
