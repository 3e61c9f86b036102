/*
 * Builds a tertiary blue button by handing a fixed set of state colors to the shared Button
 * composable, and previews it. The caller's modifier, content, state and click handler pass
 * through unchanged, so the button's look depends only on which ButtonState is passed in.
 */
package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.statesOf
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary40
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary60
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioSecondaryWhitePressed
import kz.albevo.kolesadesign.R

/**
 * The defaults give a normal button whose click does nothing, so only content must be supplied.
 */
@Composable
fun TertiaryBlueButton(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState = ButtonState.Normal,
    onClick: () -> Unit = {}
) {
    // The background is transparent in both color sets, so only the text and icon color show the
    // state. The disabled set leaves pressed and secondaryForeground to the ButtonStateColors
    // defaults.
    Button(
        modifier = modifier,
        states = statesOf(
            ButtonStateColors(
                background = Color.Transparent,
                foreground = Color.torvilioPrimaryBlue,
                pressed = Color.torvilioSecondaryWhitePressed,
                secondaryForeground = Color.torvilioBlackPrimary60,
            ),
            disabled = ButtonStateColors(
                background = Color.Transparent,
                foreground = Color.torvilioBlackPrimary40
            )
        ),
        onClick = onClick,
        content = content,
        state = state
    )
}

@Preview
@Composable
private fun NormalPreview() {
    // Stacks the three variants at the top left on a white background so the transparent buttons
    // can be seen.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TertiaryBlueButton(
            content = ButtonContent.TextTwoLines("Button", "Type something"),
            state = ButtonState.Normal
        )
        // Uses the same two-line content as the button above, so the only visible difference is
        // the disabled foreground color.
        TertiaryBlueButton(
            content = ButtonContent.TextTwoLines("Button", "Type something"),
            state = ButtonState.Disabled
        )

        TertiaryBlueButton(
            content = ButtonContent.LargeIcon(R.drawable.ic_like_fill_v2),
            state = ButtonState.Normal
        )
    }
}
