/*
 * Makes the secondary blue button usable from classic view code. It is a ButtonView subclass whose
 * @JvmOverloads constructor lets Java callers pass only a Context. Its ButtonComponent hook
 * renders the composable of the same name.
 */
package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState

class SecondaryBlueButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ButtonView(context, attrs) {
    @Composable
    override fun ButtonComponent(
        contentState: MutableState<ButtonContent>,
        buttonStateState: MutableState<ButtonState>,
        onClickListenerState: MutableState<() -> Unit>,
    ) {
        // Each value is read here, during composition, so Compose redraws the button whenever any
        // of the three holders is given a new value.
        SecondaryBlueButton(
            content = contentState.value,
            state = buttonStateState.value,
            onClick = onClickListenerState.value,
        )
    }
}
