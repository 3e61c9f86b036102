/*
 * Turns the shared Button composable into the blue primary button. The caller's modifier, content,
 * state and click handler pass through unchanged. Only the colour set for each state is fixed
 * here. Two previews render it with the same large-text label, once normal and once disabled.
 */
package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.runtime.Composable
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

/**
 * Because of the defaults, a bare call gives an enabled button with a no-op click, so only content
 * must be supplied.
 */
@Composable
fun PrimaryBlueButton(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState = ButtonState.Normal,
    onClick: () -> Unit = {}
) {
    Button(
        modifier = modifier,
        content = content,
        state = state,
        states = statesOf(
            normal = ButtonStateColors(
                Color.torvilioPrimaryBlue,
                Color.White,
                Color.torvilioPrimaryBluePressed
            ),
            disabled = ButtonStateColors(
                Color.torvilioWhiteDarkest,
                Color.torvilioBlackPrimary60
            )
        ),
        onClick = onClick
    )
}

@Preview
@Composable
private fun NormalPreview() {
    PrimaryBlueButton(
        content = ButtonContent.LargeText("Button"),
        state = ButtonState.Normal
    )
}

@Preview
@Composable
private fun DisabledPreview() {
    PrimaryBlueButton(
        content = ButtonContent.LargeText("Button"),
        state = ButtonState.Disabled
    )
}
