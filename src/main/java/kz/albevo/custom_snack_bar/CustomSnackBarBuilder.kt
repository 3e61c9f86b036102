/*
 * Collects optional part states for a snack bar and applies them when build is called. The content
 * layout is inflated once, when the builder is created. Setting a property in the block only
 * stores a state. Nothing touches the view until build runs each state against the theme, the
 * content view and the new bar.
 */
package kz.albevo.custom_snack_bar

import android.view.ViewGroup
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.custom_snack_bar.state.ActionState
import kz.albevo.custom_snack_bar.state.AnchorState
import kz.albevo.custom_snack_bar.state.CoreCardState
import kz.albevo.custom_snack_bar.state.CountDownTimerState
import kz.albevo.custom_snack_bar.state.DescriptionState
import kz.albevo.custom_snack_bar.state.IconState
import kz.albevo.custom_snack_bar.state.State
import kz.albevo.custom_snack_bar.state.StateMarker
import kz.albevo.custom_snack_bar.state.TitleState
import kz.albevo.custom_snack_bar.view.CustomSnackBarView
import kz.albevo.sdk.util.extension.view.inflate

@StateMarker
class CustomSnackBarBuilder internal constructor(
    private val root: ViewGroup,
    private val customDuration: SnackBarDuration,
    private val colorTheme: SnackBarColorTheme
) {

    /**
     * Not attached to root. The cast throws if the layout's root is not a CustomSnackBarView.
     */
    private val content = root.inflate(
        R.layout.layout_custom_snack_bar,
        false
    ) as CustomSnackBarView

    /**
     * Never null, so the card styling is applied on every build.
     */
    private val coreColor = CoreCardState()

    var title: TitleState? = null
    var description: DescriptionState? = null
    var icon: IconState? = null
    var countDownTimer: CountDownTimerState? = null
    var action: ActionState? = null
    var anchor: AnchorState? = null

    /**
     * States run in a fixed order with the core card first. Each call wraps the same content view
     * in a new bar.
     */
    fun build(): CustomSnackBar {
        return CustomSnackBar(
            root = root,
            content = content,
            customDuration = customDuration
        ).apply {
            // Unset states are skipped
            listOfNotNull<State>(
                coreColor,
                title,
                description,
                icon,
                action,
                countDownTimer,
                anchor,
            ).forEach { state ->
                state.execute(colorTheme, content, this)
            }
        }
    }

}
