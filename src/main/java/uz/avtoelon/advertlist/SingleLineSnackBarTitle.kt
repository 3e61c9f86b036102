/*
 * A title-builder lambda that copies the title text of a captured SingleLineSnackBarData into a
 * TitleBuilder.
 */
package uz.avtoelon.advertlist

import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.state.TitleBuilder

internal class SingleLineSnackBarTitle(private val data: SingleLineSnackBarData) : Function1<TitleBuilder, Unit> {
    override fun invoke(titleBuilder: TitleBuilder) {
        titleBuilder.text = data.title
    }
}
