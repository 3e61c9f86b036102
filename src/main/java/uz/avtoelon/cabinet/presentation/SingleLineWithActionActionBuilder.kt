package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.state.ActionBuilder

private class SingleLineWithActionActionBuilder(
    private val data: SingleLineWithActionSnackBarData,
) : (ActionBuilder) -> Unit {
    override fun invoke(actionBuilder: ActionBuilder) {
        actionBuilder.apply {
            setText(data.actionText)
            // actionBlock is looked up on each click rather than at setup, and runs every time.
            setClickListener { data.actionBlock.invoke() }
        }
    }
}
