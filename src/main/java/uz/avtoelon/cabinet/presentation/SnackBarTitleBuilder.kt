/*
 * Copies the data's title text onto the snack bar title; SnackBarConfigurer applies it alongside
 * the icon and action.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.state.TitleBuilder

internal class SnackBarTitleBuilder(
    private val data: SingleLineWithActionSnackBarData,
) : (TitleBuilder) -> Unit {

    override fun invoke(title: TitleBuilder) {
        title.text = data.title
    }
}
