/*
 * Provides the blue primary button both as a deprecated View for XML layouts and as an internal
 * composable. The View subclass only forwards the current values of the state holders it receives
 * from ButtonView. The composable picks the background colour and pairs it with fixed foreground
 * and pressed colours in a first ButtonStateColors set. It pairs torvilioWhiteDarkest and
 * torvilioBlackPrimary60 in a second set and passes both through statesOf to the shared Button.
 * The previews render the same colored content in the Normal and Disabled states.
 */
package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.statesOf
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary60
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBluePressed
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest

@Deprecated("Use kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton")
class ColoredButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ButtonView(context, attrs) {

    @Composable
    override fun ButtonComponent(
        contentState: MutableState<ButtonContent>,
        buttonStateState: MutableState<ButtonState>,
        onClickListenerState: MutableState<() -> Unit>
    ) {
        // Reading each value here subscribes this composable, so changing content, state or
        // listener on the View triggers recomposition.
        ColoredButton(content = contentState.value, state = buttonStateState.value, onClick = onClickListenerState.value)
    }
}

@Composable
internal fun ColoredButton(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState = ButtonState.Normal,
    onClick: () -> Unit = {},
) {
    // Colored content brings its own background colour; anything else falls back to the primary blue
    val brand = when (content) {
        is ButtonContent.Colored -> {
            // The stored integer is treated as a packed ARGB colour.
            Color(content.color)
        }
        else -> Color.torvilioPrimaryBlue
    }

    // The first colour set keeps the blue pressed colour even when Colored content replaces the
    // background with its own colour.
    Button(
        modifier,
        content,
        state,
        statesOf(
            ButtonStateColors(
                background = brand,
                foreground = Color.White,
                pressed = Color.torvilioPrimaryBluePressed,
            ),
            ButtonStateColors(
                background = Color.torvilioWhiteDarkest,
                foreground = Color.torvilioBlackPrimary60,
            )
        ),
        onClick
    )
}

@Preview
@Composable
private fun NormalPreview() {
    // parseColor produces the packed integer colour that Colored content expects.
    ColoredButton(
        content = ButtonContent.Colored("Button", android.graphics.Color.parseColor("#2a81dd")),
        state = ButtonState.Normal
    )
}

@Preview
@Composable
private fun DisabledPreview() {
    ColoredButton(
        content = ButtonContent.Colored("Button", android.graphics.Color.parseColor("#2a81dd")),
        state = ButtonState.Disabled
    )
}
