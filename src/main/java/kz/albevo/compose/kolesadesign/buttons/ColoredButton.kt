package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState

@Deprecated("Use kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton")
class ColoredButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ButtonView(context, attrs) {

    @Composable
    override fun ButtonComponent(
        contentState: MutableState<ButtonContent>,
        buttonStateState: MutableState<ButtonState>,
        onClickListenerState: MutableState<() -> Unit>
    ) {
        // Reading each value here subscribes this composition, so later changes through content,
        // setState or setOnClickListener recompose the button.
        ColoredButton(content = contentState.value, state = buttonStateState.value, onClick = onClickListenerState.value)
    }
}
