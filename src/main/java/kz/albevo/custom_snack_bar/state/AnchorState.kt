package kz.albevo.custom_snack_bar.state

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.view.SnackBarViewProvider

/**
 * Shows the snack bar above [anchorView] instead of at the bottom of its root.
 */
data class AnchorState(
    private val anchorView: View?
) : State {
    override fun execute(
        snackBarColorTheme: SnackBarColorTheme,
        viewProvider: SnackBarViewProvider,
        snackBar: BaseTransientBottomBar<*>
    ) {
        snackBar.anchorView = anchorView
    }
}
