/*
 * Provides the secondary white button both as a view and as a composable in one file. The
 * SecondaryWhiteButton class adapts ButtonView by reading its three state holders and calling the
 * SecondaryWhiteButton function. That function hands content, state and the click handler to the
 * shared Button together with a white palette. The call inside the class resolves to the function
 * because its named arguments match only the function's parameters.
 */
package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.statesOf
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary60
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreyLightest
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioSecondaryWhitePressed
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest

class SecondaryWhiteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ButtonView(context, attrs) {
    @Composable
    override fun ButtonComponent(
        contentState: MutableState<ButtonContent>,
        buttonStateState: MutableState<ButtonState>,
        onClickListenerState: MutableState<() -> Unit>,
    ) {
        // Every .value read happens during composition, so assigning any holder recomposes the
        // button with the new content, state or listener.
        SecondaryWhiteButton(
            content = contentState.value,
            state = buttonStateState.value,
            onClick = onClickListenerState.value,
        )
    }
}

@Composable
fun SecondaryWhiteButton(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState = ButtonState.Normal,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier,
        content = content,
        state = state,
        states = statesOf(
            normal = ButtonStateColors(
                background = Color.White,
                foreground = Color.torvilioPrimaryBlue,
                pressed = Color.torvilioSecondaryWhitePressed,
                border = Color.torvilioGreyLightest,
            ),
            disabled = ButtonStateColors(
                background = Color.torvilioWhiteDarkest,
                foreground = Color.torvilioBlackPrimary60,
            ),
        ),
        onClick = onClick,
    )
}
