/*
 * Makes the snack bar's icon view visible and sets its image from the stored drawable resource id,
 * leaving the theme and the snack bar itself untouched.
 */
package kz.albevo.custom_snack_bar.state

import com.google.android.material.snackbar.BaseTransientBottomBar
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.view.SnackBarViewProvider
import kz.albevo.sdk.util.extension.view.show

data class IconState(
    private val res: Int
) : State {
    override fun execute(
        snackBarColorTheme: SnackBarColorTheme,
        viewProvider: SnackBarViewProvider,
        snackBar: BaseTransientBottomBar<*>
    ) {
        viewProvider.icon.apply {
            show()
            setImageResource(res)
        }
    }
}
