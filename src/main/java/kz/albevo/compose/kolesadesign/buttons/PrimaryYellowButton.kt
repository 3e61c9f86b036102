/*
 * Provides the yellow primary button both as an Android View and as a composable. The class
 * subclasses ButtonView, and its ButtonComponent reads the current values of three MutableState
 * holders. It passes them to the composable of the same name, which calls Button with a fixed
 * yellow colour set. Two previews show the normal and disabled states.
 */
package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent.LargeText
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState.Disabled
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState.Normal
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.statesOf
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary60
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryYellow
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryYellowPressed
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest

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
        // The named arguments resolve this call to the composable function, not the constructor;
        // modifier keeps its default.
        PrimaryYellowButton(
            content = contentState.value,
            state = buttonStateState.value,
            onClick = onClickListenerState.value
        )
    }
}

/**
 * The defaults match the red composable: state is Normal and onClick is a no-op.
 */
@Composable
fun PrimaryYellowButton(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState = Normal,
    onClick: () -> Unit = {},
) {
    // statesOf and both ButtonStateColors take positional arguments here, so they bind by
    // parameter order, and reordering those parameters would silently swap colours, unlike the
    // named form the red button uses. The second set gives no third colour, leaving that parameter
    // at its default.
    Button(
        modifier = modifier,
        onClick = onClick,
        state = state,
        states = statesOf(
            ButtonStateColors(
                Color.torvilioPrimaryYellow,
                Color.torvilioTextPrimary,
                Color.torvilioPrimaryYellowPressed,
            ),
            ButtonStateColors(
                Color.torvilioWhiteDarkest,
                Color.torvilioBlackPrimary60,
            )
        ),
        content = content,
    )
}

@LightPreview
@Composable
private fun NormalYellowPreview() {
    // The normal preview uses a five-word title, and the disabled one below uses a single word.
    PrimaryYellowButton(
        content = LargeText("Button Button Button Button Button"),
        state = Normal
    )
}

@LightPreview
@Composable
private fun DisabledPreview() {
    PrimaryYellowButton(
        content = LargeText("Button"),
        state = Disabled
    )
}
