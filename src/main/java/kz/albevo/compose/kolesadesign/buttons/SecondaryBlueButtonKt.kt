/*
 * Defines the secondary blue variant of the shared Button composable by fixing its colour palette,
 * and adds two previews. Callers supply content, state and a click handler. The function builds a
 * palette with statesOf and passes everything else to Button unchanged. The JvmName pins the
 * Java-facing class to SecondaryBlueButtonKt, which the view class in SecondaryBlueButton.kt
 * reaches.
 */
@file:JvmName("SecondaryBlueButtonKt")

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
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPayedBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioSecondaryBluePressed
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest

/**
 * Content has no default, so it must always be passed, by name or after modifier. State defaults
 * to Normal and onClick to an empty lambda.
 */
@Composable
fun SecondaryBlueButton(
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
                background = Color.torvilioPayedBlue,
                foreground = Color.torvilioPrimaryBlue,
                border = Color.torvilioSecondaryBluePressed,
                pressed = Color.torvilioSecondaryBluePressed,
            ),
            disabled = ButtonStateColors(
                background = Color.torvilioWhiteDarkest,
                foreground = Color.torvilioBlackPrimary60,
            ),
        ),
        onClick = onClick,
    )
}

/**
 * Uses two-line content so the title and subtitle layout can be checked against the normal
 * palette.
 */
@Preview
@Composable
private fun NormalPreview() {
    SecondaryBlueButton(
        content = ButtonContent.TextTwoLines(
            title = "Button",
            subTitle = "Type something",
        ),
        state = ButtonState.Normal,
    )
}

/**
 * Uses the same content as NormalPreview, so only the disabled palette differs between the two
 * previews.
 */
@Preview
@Composable
private fun DisabledPreview() {
    SecondaryBlueButton(
        content = ButtonContent.TextTwoLines(
            title = "Button",
            subTitle = "Type something",
        ),
        state = ButtonState.Disabled,
    )
}
