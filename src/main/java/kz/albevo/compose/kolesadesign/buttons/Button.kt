package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.buttons.base.CustomButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors
import kz.albevo.compose.kolesadesign.buttons.model.isLoading
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBluePressed
import kz.albevo.compose.kolesadesign.extensions.visibility
import kz.albevo.compose.kolesadesign.loading.Loading
import kz.albevo.compose.kolesadesign.utils.NoRippleInteractionSource

/**
 * Default title size shared by Title and TitleOrLoader; only SmallText overrides it, and it passes
 * 14.sp.
 */
private val DEFAULT_TITLE_SIZE = 16.sp

/**
 * Renders a design-system button. It looks up the colour set for the current state, builds the
 * shape, border and interaction source from it, and hands the content variant down to Content. The
 * states map must hold an entry for state. If it does not, the function returns before emitting
 * anything, so the button vanishes from the layout rather than falling back to other colours.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongMethod")
@Composable
fun Button(
    modifier: Modifier = Modifier,
    content: ButtonContent,
    state: ButtonState,
    states: Map<ButtonState, ButtonStateColors>,
    onClick: () -> Unit = {}
) {
    val colors = states[state] ?: return

    // The 1.dp border is drawn only when the colour set reports hasBorder; otherwise null is
    // passed, so CustomButton gets no stroke at all.
    val border = if (colors.hasBorder) BorderStroke(1.dp, colors.border) else null
    // Keyed on state, so switching between Normal and any other state creates a new source. Normal
    // gets a plain MutableInteractionSource and every other state gets a
    // NoRippleInteractionSource. Within one state, the same instance survives recomposition.
    val interactionSource = remember(state) {
        if (state == ButtonState.Normal) {
            MutableInteractionSource()
        } else {
            NoRippleInteractionSource()
        }
    }
    // SmallText is the only variant with 4.dp corners; every other variant uses 8.dp.
    val cornerRadius = if (content is ButtonContent.SmallText) 4.dp else 8.dp
    // Clicks are only forwarded while the button is in the normal state
    val onClickFunction = remember(state, onClick) {
        {
            // The check reads the state captured when the lambda was remembered. Because state is
            // a remember key, a state change yields a new lambda that checks the new value.
            if (state == ButtonState.Normal) onClick()
        }
    }

    // The ripple configuration wraps CustomButton, so the press ripple uses the pressed colour of
    // the current state.
    CompositionLocalProvider(
        LocalRippleConfiguration provides ButtonRippleTheme(
            rippleColor = colors.pressed
        )
    ) {
        // Elevation is null and the padding is empty, which leaves all inner spacing to ButtonUI;
        // Content chooses those paddings per variant.
        CustomButton(
            onClick = onClickFunction,
            modifier = modifier,
            interactionSource = interactionSource,
            elevation = null,
            shape = RoundedCornerShape(cornerRadius),
            border = border,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colors.background,
                contentColor = colors.foreground
            ),
            contentPadding = PaddingValues(),
            content = {
                Content(content, state, colors)
            }
        )
    }
}

/**
 * Maps each ButtonContent variant to a ButtonUI layout. Vertical padding follows the size group:
 * 10.dp for large, 8.dp for two lines, 6.dp for medium, 2.dp for small text and 0.dp for small
 * icon. Horizontal padding stays at the 16.dp default except for icon-only variants, which reuse
 * their vertical value, for example 10.dp for LargeIcon.
 */
@Composable
internal fun Content(content: ButtonContent, state: ButtonState, colors: ButtonStateColors) {
    when (content) {
        is ButtonContent.LargeText -> {
            ButtonUI(
                verticalPadding = 10.dp,
                title = { TitleOrLoader(content.title, state, colors) }
            )
        }
        is ButtonContent.SemiBoldLargeText -> {
            ButtonUI(
                verticalPadding = 10.dp,
                title = {
                    TitleOrLoader(
                        title = content.title,
                        state = state,
                        colors = colors,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            )
        }
        is ButtonContent.LargeTextAndIcon -> {
            // Text-and-icon variants use plain Title, not TitleOrLoader. While loading, only the
            // icon slot turns into the loader and the text stays visible.
            ButtonUI(
                verticalPadding = 10.dp,
                title = { Title(title = content.title) },
                icon = {
                    IconOrLoader(
                        iconResId = content.iconRes,
                        iconSize = 24.dp,
                        state = state,
                        colors = colors,
                        isIconSpacerVisible = true,
                        hasBigSpacer = content.hasBigSpacer
                    )
                }
            )
        }
        is ButtonContent.LargeIcon -> {
            // Icon-only variants pass no title, so the Column in ButtonUI stays empty beside the
            // icon.
            ButtonUI(
                verticalPadding = 10.dp,
                horizontalPadding = 10.dp,
                icon = {
                    IconOrLoader(
                        iconResId = content.iconRes,
                        iconSize = 24.dp,
                        state = state,
                        colors = colors
                    )
                }
            )
        }
        is ButtonContent.TextTwoLines -> {
            // Only the title is swapped for the loader; SubTitle takes no state, so the second
            // line stays visible while loading.
            ButtonUI(
                verticalPadding = 8.dp,
                title = { TitleOrLoader(content.title, state, colors) },
                subTitle = { SubTitle(content.subTitle, colors) }
            )
        }
        is ButtonContent.MediumText -> {
            ButtonUI(
                verticalPadding = 6.dp,
                title = { TitleOrLoader(content.title, state, colors) }
            )
        }
        is ButtonContent.MediumTextAndIcon -> {
            ButtonUI(
                verticalPadding = 6.dp,
                title = { Title(title = content.title) },
                icon = {
                    IconOrLoader(
                        iconResId = content.iconRes,
                        iconSize = 20.dp,
                        colors = colors,
                        state = state,
                        isIconSpacerVisible = true,
                        hasBigSpacer = content.hasBigSpacer
                    )
                }
            )
        }
        is ButtonContent.MediumIcon -> {
            ButtonUI(
                verticalPadding = 6.dp,
                horizontalPadding = 6.dp,
                icon = { IconOrLoader(content.iconRes, 20.dp, state, colors) }
            )
        }
        is ButtonContent.SmallText -> {
            // Small text is 14.sp with 2.dp vertical padding, matching the 4.dp corners chosen in
            // Button.
            ButtonUI(
                verticalPadding = 2.dp,
                title = { TitleOrLoader(content.title, state, colors, 14.sp) }
            )
        }
        is ButtonContent.SmallIcon -> {
            // Zero padding on both axes, so nothing is added around the 24.dp icon inside this
            // layout.
            ButtonUI(
                verticalPadding = 0.dp,
                horizontalPadding = 0.dp,
                icon = { IconOrLoader(content.iconRes, 24.dp, state, colors) }
            )
        }
        is ButtonContent.Colored -> {
            // Laid out exactly like LargeText; the variant differs only in its type, while its
            // colours still come from the states map given to Button.
            ButtonUI(
                verticalPadding = 10.dp,
                title = { TitleOrLoader(content.title, state, colors) }
            )
        }
    }
}

/**
 * The Row places the icon slot before a centred Column that stacks the title over the subtitle.
 * Unused slots default to empty lambdas and emit nothing. The gap between icon and text is the
 * Spacer inside IconOrLoader, so it belongs to the icon slot.
 */
@Composable
private fun ButtonUI(
    verticalPadding: Dp,
    horizontalPadding: Dp = 16.dp,
    title: @Composable () -> Unit = {},
    subTitle: @Composable () -> Unit = {},
    icon: @Composable () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            title()
            subTitle()
        }
    }
}

@Composable
private fun Title(
    modifier: Modifier = Modifier,
    title: String,
    titleSize: TextUnit = DEFAULT_TITLE_SIZE,
    fontWeight: FontWeight? = null
) {
    // Titles use a fixed 24.sp line height whatever titleSize is, so 14.sp small text still gets
    // 24.sp lines.
    TextWithStyle(modifier, title, titleSize, 24.sp, fontWeight)
}

@Composable
private fun SubTitle(
    subTitle: String,
    colors: ButtonStateColors
) {
    // The subtitle uses 13.sp text on 20.sp lines in secondaryForeground. Titles leave the colour
    // Unspecified, so Text falls back to the ambient content colour.
    TextWithStyle(
        text = subTitle,
        fontSize = 13.sp,
        lineHeight = 20.sp,
        color = colors.secondaryForeground
    )
}

@Composable
private fun TextWithStyle(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    fontWeight: FontWeight? = null,
    color: Color = Color.Unspecified
) {
    // Every text is shifted up by 2.dp. An offset moves the drawing without changing the measured
    // size, so the paddings computed in ButtonUI stay the same.
    val offsetModifier = modifier.offset(y = (-2).dp)

    // Proportional alignment with Trim.None keeps the extra line-height space on the first and
    // last lines. That space is split above and below the glyphs, so the full line height counts
    // toward the button height.
    val lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Proportional,
        trim = LineHeightStyle.Trim.None
    )

    Text(
        text = text,
        modifier = offsetModifier,
        fontWeight = fontWeight,
        lineHeight = lineHeight,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            lineHeightStyle = lineHeightStyle
        )
    )
}

@Composable
private fun TitleOrLoader(
    title: String,
    state: ButtonState,
    colors: ButtonStateColors,
    titleSize: TextUnit = DEFAULT_TITLE_SIZE,
    fontWeight: FontWeight? = null
) {
    // The title stays composed while loading, with its visibility modifier driven by isLoading.
    // The loader is centred over it in the same Box.
    Box(
        contentAlignment = Alignment.Center
    ) {
        Title(
            modifier = Modifier.visibility(!state.isLoading),
            title = title,
            titleSize = titleSize,
            fontWeight = fontWeight
        )

        if (state.isLoading) {
            Loader(colors)
        }
    }
}

@Composable
private fun IconOrLoader(
    iconResId: Int,
    iconSize: Dp,
    state: ButtonState,
    colors: ButtonStateColors,
    isIconSpacerVisible: Boolean = false,
    hasBigSpacer: Boolean = false
) {
    // Unlike TitleOrLoader, the icon is replaced outright, so while loading the slot takes the
    // 24.dp size of the loader. For MediumIcon this is larger than its 20.dp icon.
    if (state.isLoading) {
        Loader(colors)
    } else {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
    }
    // Only text-and-icon variants pass true here. The gap after the icon or loader is 8.dp when
    // hasBigSpacer is set, otherwise 3.dp.
    if (isIconSpacerVisible) {
        Spacer(modifier = Modifier.width(if (hasBigSpacer) 8.dp else 3.dp))
    }
}

/**
 * The loader is always 24.dp and tinted with the foreground colour of the current state.
 */
@Composable
private fun Loader(colors: ButtonStateColors) {
    Loading(
        Modifier.size(24.dp),
        colors.foreground
    )
}

/**
 * Each preview builds a states map with only a Normal entry. Passing any other state with these
 * maps would make Button render nothing.
 */
@Composable
@Preview(name = "Normal Large cash")
private fun NormalPreview() {
    Button(
        content = ButtonContent.LargeText(title = "Button"),
        state = ButtonState.Normal,
        states = mapOf(
            ButtonState.Normal to ButtonStateColors(
                background = Color.torvilioPrimaryBlue,
                foreground = Color.White,
                pressed = Color.torvilioPrimaryBluePressed
            )
        )
    )
}

@Composable
@Preview(name = "Normal large with tenge")
private fun NormalPreviewWithTenge() {
    Button(
        content = ButtonContent.LargeText(title = "Button \u3012"),
        state = ButtonState.Normal,
        states = mapOf(
            ButtonState.Normal to ButtonStateColors(
                background = Color.torvilioPrimaryBlue,
                foreground = Color.White,
                pressed = Color.torvilioPrimaryBluePressed
            )
        )
    )
}

@Composable
@Preview(name = "Normal micro")
private fun DefaultMicroPreview() {
    Button(
        content = ButtonContent.SmallText("Button"),
        state = ButtonState.Normal,
        states = mapOf(
            ButtonState.Normal to ButtonStateColors(
                background = Color.torvilioPrimaryBlue,
                foreground = Color.White,
                pressed = Color.torvilioPrimaryBluePressed
            )
        )
    )
}

@Composable
@Preview(name = "Text two lines normal")
private fun TextTwoLinesNormalPreview() {
    Button(
        content = ButtonContent.TextTwoLines("Button", "Type something"),
        state = ButtonState.Normal,
        states = mapOf(
            ButtonState.Normal to ButtonStateColors(
                background = Color.torvilioPrimaryBlue,
                foreground = Color.White,
                pressed = Color.torvilioPrimaryBluePressed
            )
        )
    )
}
