/*
 * Copies the title from SingleLineWithActionSnackBarData into a TitleBuilder's text and does for
 * the title what SingleLineWithActionIconBuilder does for the icon.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.state.TitleBuilder

internal class SingleLineWithActionTitleBuilder(
    private val data: SingleLineWithActionSnackBarData,
) : (TitleBuilder) -> Unit {
    override fun invoke(titleBuilder: TitleBuilder) {
        titleBuilder.text = data.title
    }
}
