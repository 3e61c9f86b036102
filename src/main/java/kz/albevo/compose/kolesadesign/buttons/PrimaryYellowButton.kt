package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState

class PrimaryYellowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ButtonView(context, attrs) {

    @Composable
    override fun ButtonComponent(
        contentState: MutableState<ButtonContent>,
        buttonStateState: MutableState<ButtonState>,
        onClickListenerState: MutableState<() -> Unit>
    ) {
        // This resolves to the top-level composable, not the class constructor. Reading each
        // .value here re-renders the button when that state changes.
        PrimaryYellowButton(
            content = contentState.value,
            state = buttonStateState.value,
            onClick = onClickListenerState.value
        )
    }
}
