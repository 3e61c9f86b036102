/*
 * Title part of a custom snack bar. When the snack bar is built, execute() reveals the title view,
 * sets the stored text and applies the theme's title colour.
 */
package kz.albevo.custom_snack_bar.state

import com.google.android.material.snackbar.BaseTransientBottomBar
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.view.SnackBarViewProvider
import kz.albevo.kolesadesign.utils.setTextColorRes
import kz.albevo.sdk.util.extension.view.show

data class TitleState(
    private val text: String
) : State {
    override fun execute(
        snackBarColorTheme: SnackBarColorTheme,
        viewProvider: SnackBarViewProvider,
        snackBar: BaseTransientBottomBar<*>
    ) {
        viewProvider.title.apply {
            // Only this state shows the title, so snack bars without a title part leave that view
            // as laid out.
            show()
            // The qualified this picks the state's text rather than the TextView's own text
            // property.
            this.text = this@TitleState.text
            setTextColorRes(snackBarColorTheme.titleColorRes)
        }
    }
}
