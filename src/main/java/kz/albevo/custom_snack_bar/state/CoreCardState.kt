/*
 * Colours the snack bar's card with the theme's background, resolving the colour resource through
 * the card view's context.
 */
package kz.albevo.custom_snack_bar.state

import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.view.SnackBarViewProvider

/**
 * Colours the card with the theme's background.
 */
class CoreCardState : State {
    override fun execute(
        snackBarColorTheme: SnackBarColorTheme,
        viewProvider: SnackBarViewProvider,
        snackBar: BaseTransientBottomBar<*>
    ) {
        viewProvider.cardView.apply {
            // ContextCompat turns the resource id into a colour int using the card's context.
            setCardBackgroundColor(ContextCompat.getColor(context, snackBarColorTheme.bgColorRes))
        }
    }
}
