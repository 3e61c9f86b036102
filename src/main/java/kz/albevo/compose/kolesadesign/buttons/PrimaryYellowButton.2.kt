package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.runtime.Composable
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

@Composable
fun PrimaryYellowButton(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState = Normal,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        state = state,
        buttonStateColors = statesOf(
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
