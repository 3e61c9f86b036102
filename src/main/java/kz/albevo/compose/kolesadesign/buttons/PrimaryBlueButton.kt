/*
 * Adapts a PrimaryBlueButton composable function to ButtonView by passing the current values of
 * three state holders to it.
 */
package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState

class PrimaryBlueButton @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null
) : ButtonView(context, attrs) {

    @Composable
    override fun ButtonComponent(
        contentState: MutableState<ButtonContent>,
        buttonStateState: MutableState<ButtonState>,
        onClickListenerState: MutableState<() -> Unit>
    ) {
        // Reading each .value here makes Compose redraw the button whenever the content, state or
        // click handler holder changes; these named arguments match the composable function rather
        // than this class's constructor.
        PrimaryBlueButton(
            content = contentState.value,
            state = buttonStateState.value,
            onClick = onClickListenerState.value,
        )
    }
}
