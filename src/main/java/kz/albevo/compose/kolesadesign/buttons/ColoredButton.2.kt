package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.statesOf
import kz.albevo.compose.kolesadesign.extensions.colors.TorvilioBlackPrimary60
import kz.albevo.compose.kolesadesign.extensions.colors.TorvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.TorvilioPrimaryBluePressed
import kz.albevo.compose.kolesadesign.extensions.colors.TorvilioWhiteDarkest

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
            // The Int is read as packed ARGB, so a six-digit string such as "#2a81dd" parses to
            // 0xFF2A81DD and the colour is fully opaque.
            Color(content.color)
        }
        else -> Color.TorvilioPrimaryBlue
    }

    // Only the normal background follows the resolved brand colour. The pressed background is
    // always the primary blue pressed shade, even for Colored content.
    Button(
        modifier,
        content,
        state,
        statesOf(
            ButtonStateColors(
                backgroundColor = brand,
                contentColor = Color.White,
                pressedBackgroundColor = Color.TorvilioPrimaryBluePressed,
            ),
            ButtonStateColors(
                backgroundColor = Color.TorvilioWhiteDarkest,
                contentColor = Color.TorvilioBlackPrimary60,
            )
        ),
        onClick
    )
}

/**
 * Both previews pass the same Colored content, so the state is the only thing that differs between
 * them.
 */
@Preview
@Composable
private fun NormalPreview() {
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
