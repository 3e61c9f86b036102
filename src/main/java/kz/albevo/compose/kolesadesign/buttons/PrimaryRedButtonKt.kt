/*
 * Defines the red primary button as a thin composable over Button that fixes its colour set, and
 * previews it. PrimaryRedButton builds the colours through statesOf from two ButtonStateColors,
 * passed by name as the normal and the disabled set. The JvmName keeps the generated JVM class
 * named PrimaryRedButtonKt; without it, the file name would yield PrimaryRedButtonKtKt.
 */
@file:JvmName("PrimaryRedButtonKt")

package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import kz.albevo.compose.kolesadesign.R
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.statesOf
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary60
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryGreenRedPressed
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryKaspi
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest

/**
 * state defaults to Normal and onClick to a no-op, so callers need supply only content.
 */
@Composable
fun PrimaryRedButton(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState = ButtonState.Normal,
    onClick: () -> Unit = {}
) {
    // Modifier, content, state and onClick pass through unchanged. Only the normal set names a
    // pressed colour, so the disabled set keeps whatever default ButtonStateColors gives that
    // parameter.
    Button(
        modifier = modifier,
        content = content,
        state = state,
        states = statesOf(
            normal = ButtonStateColors(
                background = Color.torvilioPrimaryKaspi,
                foreground = Color.White,
                pressed = Color.torvilioPrimaryGreenRedPressed
            ),
            disabled = ButtonStateColors(
                background = Color.torvilioWhiteDarkest,
                foreground = Color.torvilioBlackPrimary60
            )
        ),
        onClick = onClick
    )
}

@Preview
@Composable
private fun NormalPreviewKaspi() {
    // Stacks three buttons with identical content on a white background, so only the state differs
    // between them: Normal, Disabled and Loading.
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PrimaryRedButton(
            content = ButtonContent.LargeTextAndIcon(
                title = "Button Button Button Button",
                iconRes = R.drawable.ic_kaspi
            ),
            state = ButtonState.Normal
        )

        PrimaryRedButton(
            content = ButtonContent.LargeTextAndIcon(
                title = "Button Button Button Button",
                iconRes = R.drawable.ic_kaspi
            ),
            state = ButtonState.Disabled
        )

        PrimaryRedButton(
            content = ButtonContent.LargeTextAndIcon(
                title = "Button Button Button Button",
                iconRes = R.drawable.ic_kaspi
            ),
            state = ButtonState.Loading
        )
    }
}
