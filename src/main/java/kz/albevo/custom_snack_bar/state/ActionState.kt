/*
 * Applies an action to the snack bar by showing its button, setting the label and theme color, and
 * wiring a click that runs the listener and can then dismiss the bar.
 */
package kz.albevo.custom_snack_bar.state

import com.google.android.material.snackbar.BaseTransientBottomBar
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.view.SnackBarViewProvider
import kz.albevo.kolesadesign.utils.setTextColorRes
import kz.albevo.sdk.util.extension.view.show

data class ActionState(
    private val text: String,
    private val clickListener: () -> Unit,
    private val shouldDismissOnClick: Boolean
) : State {
    override fun execute(
        snackBarColorTheme: SnackBarColorTheme,
        viewProvider: SnackBarViewProvider,
        snackBar: BaseTransientBottomBar<*>
    ) {
        viewProvider.actionButton.apply {
            show()
            // The qualified this is needed because the button's own text property would otherwise
            // shadow the state's private text.
            this.text = this@ActionState.text
            setTextColorRes(snackBarColorTheme.actionButtonColorRes)
            setOnClickListener {
                clickListener.invoke()
                // Dismissal comes only after the listener has run, and only when the flag was set.
                if (shouldDismissOnClick) {
                    snackBar.dismiss()
                }
            }
        }
    }
}
