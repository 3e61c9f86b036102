/*
 * Shows the blue primary Button in ten previews. Each preview pairs one ButtonContent variant with
 * one ButtonState. All ten pass the same previewStates color map and reuse the shared title,
 * subtitle and plus icon. Eight previews use the Normal state, one uses Loading and one uses
 * Disabled.
 */
package kz.albevo.compose.kolesadesign.buttons.preview

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import kz.albevo.compose.kolesadesign.buttons.Button
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.statesOf
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary60
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.kolesadesign.R

private const val PREVIEW_TITLE = "Button"
private const val PREVIEW_SUB_TITLE = "Type something"

/**
 * Only normal and disabled colors are given. Normal puts white on the primary blue, and disabled
 * puts black 60 on the darkest white.
 */
private val previewStates: Map<ButtonState, ButtonStateColors> = statesOf(
    normal = ButtonStateColors(
        background = Color.torvilioPrimaryBlue,
        foreground = Color.White
    ),
    disabled = ButtonStateColors(
        background = Color.torvilioWhiteDarkest,
        foreground = Color.torvilioBlackPrimary60
    )
)

@DrawableRes
private val previewIcon = R.drawable.ic_plus_24
/**
 * Shared by the Normal and Loading large text previews, so those two differ only in the state
 * passed.
 */
private val previewLargeTextContent = ButtonContent.LargeText(PREVIEW_TITLE)

@Preview
@Composable
private fun LargeTextNormalPreview() {
    Button(
        content = previewLargeTextContent,
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun LargeTextAndIconNormalPreview() {
    Button(
        content = ButtonContent.LargeTextAndIcon(
            title = PREVIEW_TITLE,
            iconRes = previewIcon,
        ),
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun LargeIconNormalPreview() {
    Button(
        content = ButtonContent.LargeIcon(
            iconRes = previewIcon,
        ),
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun TextTwoLinesNormalPreview() {
    // This is the only preview that uses PREVIEW_SUB_TITLE, because only the two-line content
    // takes a subtitle.
    Button(
        content = ButtonContent.TextTwoLines(
            title = PREVIEW_TITLE,
            subTitle = PREVIEW_SUB_TITLE,
        ),
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun MediumTextNormalPreview() {
    Button(
        content = ButtonContent.MediumText(
            title = PREVIEW_TITLE,
        ),
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun MediumTextAndIconNormalPreview() {
    // Unlike the other titled previews, this title is PREVIEW_TITLE followed by a space and one
    // more character.
    Button(
        content = ButtonContent.MediumTextAndIcon(
            title = "$PREVIEW_TITLE 〒",
            iconRes = previewIcon,
        ),
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun MediumIconNormalPreview() {
    Button(
        content = ButtonContent.MediumIcon(
            iconRes = previewIcon,
        ),
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun SmallTextNormalPreview() {
    Button(
        content = ButtonContent.SmallText(
            title = PREVIEW_TITLE,
        ),
        state = ButtonState.Normal,
        states = previewStates,
    )
}

@Preview
@Composable
private fun LargeTextLoadingPreview() {
    // Same content as the first preview, with only the state changed to Loading.
    Button(
        content = previewLargeTextContent,
        state = ButtonState.Loading,
        states = previewStates,
    )
}

@Preview
@Composable
private fun LargeTextAndIconDisabledPreview() {
    // Disabled state, for which previewStates holds the darkest white background and black 60
    // foreground.
    Button(
        content = ButtonContent.LargeTextAndIcon(
            title = PREVIEW_TITLE,
            iconRes = previewIcon,
        ),
        state = ButtonState.Disabled,
        states = previewStates,
    )
}
