/*
 * Draws a top app bar whose contents come from one ToolbarUiState: an optional navigation icon, a
 * title and subtitle that fade with a visibility flag, a scrolling row of action buttons, an
 * optional red badge and an optional bottom divider. Toolbar wraps the Material TopAppBar, sets
 * its elevation from hasShadow and supplies a gray ripple, then hands the state to ToolbarContent.
 * ToolbarContent places each part with a ConstraintLayout, so the title column sits in the space
 * between the navigation slot and the buttons. Each smaller composable draws nothing when its part
 * of the state is null, false or hidden.
 */
package kz.albevo.compose.kolesadesign.toolbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Badge
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kz.albevo.compose.kolesadesign.buttons.ButtonRippleTheme
import kz.albevo.compose.kolesadesign.buttons.base.CustomButton
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGrayPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarBadgeState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

/**
 * Length of the alpha fade that the title and subtitle each run when isVisible flips.
 */
private const val TEXT_ANIMATION_MILLIS = 500

/**
 * The title Text is tagged with this value, and being internal it can be looked up from elsewhere
 * in the module.
 */
internal const val TOOLBAR_TITLE_DESCRIPTION =
    "toolbarTitle"

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    toolbarUiState: ToolbarUiState,
) {
    // Content padding is zeroed so the constraint layout below owns all spacing, and elevation
    // drops to zero unless hasShadow is set.
    TopAppBar(
        modifier = modifier,
        elevation = if (toolbarUiState.hasShadow) AppBarDefaults.TopAppBarElevation else 0.dp,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        // Clickables inside, both the navigation IconButton and each CustomButton, read this gray
        // ripple through the composition local.
        CompositionLocalProvider(
            LocalRippleConfiguration provides ButtonRippleTheme(
                rippleColor = Color.torvilioGrayPrimary
            )
        ) {
            ToolbarContent(
                state = toolbarUiState,
                backgroundColor = backgroundColor
            )
        }
    }
}

@Composable
private fun ToolbarContent(state: ToolbarUiState, backgroundColor: Color) {
    // Holds the first backgroundColor seen and is never written again afterwards.
    val animatedColorState = remember { mutableStateOf(backgroundColor) }
    // Both branches of the target resolve to backgroundColor, so a new colour passed in is
    // animated towards from the one on screen. For example, if White was shown first and Gray is
    // now passed, the stored White differs, so the target is Gray and the fill fades over the
    // default spec.
    val color by animateColorAsState(
        targetValue = if (animatedColorState.value != backgroundColor) backgroundColor else animatedColorState.value,
        label = "color",
    )

    // The 60dp minimum keeps the bar's height when the title and subtitle are absent, and taller
    // content grows it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(
                minHeight = 60.dp,
            )
            .drawBehind {
                // The animated colour is read inside the draw lambda, so each animation frame only
                // redraws this rectangle.
                drawRect(color)
            }
    ) {
        val (navigationRef, titleRef, buttonsRef, badgeRef, dividerRef) = createRefs()

        ToolbarNavigationButton(
            modifier = Modifier.constrainAs(navigationRef) {
                // Without a navigation button the Box is empty, so the 16dp margin becomes the
                // title's start inset; with a button, the IconButton's own size gives the spacing.
                start.linkTo(
                    anchor = parent.start,
                    margin = if (state.toolbarNavigationButtonState != null) 0.dp else 16.dp
                )
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            state = state.toolbarNavigationButtonState
        )

        Column(
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(navigationRef.end)
                // Because the column is linked to both neighbours, it fills the gap between
                // navigation and buttons.
                end.linkTo(buttonsRef.start, 0.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolbarTitle(state = state.toolbarTextState)
            ToolbarSubTitle(state = state.toolbarTextState)
        }

        // The 8dp end padding comes after constrainAs, so it sits inside the constrained box and
        // keeps the last button off the edge.
        ToolbarButtons(
            modifier = Modifier
                .constrainAs(buttonsRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .padding(
                    end = 8.dp,
                ),
            list = state.toolbarButtonsList
        )

        // The badge is pinned to the parent's top-end corner with no link to the buttons, so it
        // overlaps whichever button sits rightmost.
        ToolbarBadge(
            modifier = Modifier.constrainAs(badgeRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
            state = state.toolbarBadgeState
        )

        // The divider spans the full width at the bottom and is drawn over the lower edge of other
        // content instead of pushing it up.
        ToolbarDivider(
            modifier = Modifier
                .constrainAs(dividerRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            hasDivider = state.hasDivider
        )
    }
}

@Composable
private fun ToolbarNavigationButton(
    modifier: Modifier,
    state: ToolbarNavigationButtonState?
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A null state leaves an empty Box, which is still the anchor that the title column's
        // start links to.
        state?.let {
            IconButton(
                onClick = { state.onClick() }
            ) {
                // The tint is taken from the state as given; the navigation button has no separate
                // disabled colour.
                Icon(
                    painter = painterResource(id = state.iconResId),
                    contentDescription = state.contentDescription,
                    tint = state.contentColor
                )
            }
        }
    }
}

@Composable
private fun ToolbarTitle(state: ToolbarTextState?) {
    state?.title?.let {
        // Alpha only affects drawing, so a hidden title still takes its line of height. The
        // animation exists only while the title is non-null.
        val textVisibility: Float by animateFloatAsState(
            targetValue = if (state.isVisible) 1f else 0f,
            animationSpec = tween(durationMillis = TEXT_ANIMATION_MILLIS), label = ""
        )

        Text(
            modifier = Modifier
                .alpha(textVisibility)
                // The fixed tag, which the internal constant exposes for lookup by semantics,
                // leaves the title text for a screen reader to announce.
                .testTag(TOOLBAR_TITLE_DESCRIPTION),
            text = it,
            color = Color.torvilioTextPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun ToolbarSubTitle(state: ToolbarTextState?) {
    state?.subtitle?.let {
        // This fade runs separately from the title's, so the two move in step only when both
        // strings are present.
        val textVisibility: Float by animateFloatAsState(
            targetValue = if (state.isVisible) 1f else 0f,
            animationSpec = tween(durationMillis = TEXT_ANIMATION_MILLIS), label = ""
        )

        Text(
            modifier = Modifier
                .alpha(textVisibility),
            text = it,
            color = Color.torvilioTextSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun ToolbarButtons(
    modifier: Modifier,
    list: List<ToolbarActionButtonState>
) {
    LazyRow(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are given no keys, so each is identified by its position in the list.
        items(list) {
            ToolbarButton(state = it)
        }
    }
}

@Composable
private fun ToolbarButton(
    state: ToolbarActionButtonState
) {
    // A hidden button emits nothing, but it stays an item in the LazyRow with zero width.
    if (!state.isVisible) return

    CustomButton(
        onClick = { state.onClick() },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = state.contentColor,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = Color.torvilioGrayPrimary
        ),
        contentPadding = PaddingValues(
            horizontal = 8.dp,
            vertical = 4.dp
        ),
        enabled = state.isEnabled
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            state.text?.let {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    text = it,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(letterSpacing = 0.sp)
                )
                // The 4dp gap follows the text even when no icon comes after it.
                Spacer(modifier = Modifier.size(4.dp))
            }
            state.iconResId?.let {
                // Text in this row takes its colour from the button, so it turns torvilioGrayPrimary
                // when disabled. The icon tint stays fixed to contentColor.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = state.contentDescription,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = state.contentColor
                )
            }
        }
    }
}

@Composable
private fun ToolbarBadge(modifier: Modifier, state: ToolbarBadgeState?) {
    // A null state draws no badge, and the red pill sizes itself to the text.
    state?.let {
        Badge(
            modifier = modifier,
            backgroundColor = Color.Red
        ) {
            Text(text = it.text, color = Color.White, fontSize = 12.sp)
        }
    }
}

@Composable
private fun ToolbarDivider(modifier: Modifier, hasDivider: Boolean) {
    // With hasDivider false nothing is emitted for the divider's constraint reference.
    if (!hasDivider) return

    Divider(
        modifier = modifier,
        color = Color.torvilioWhiteDarkest
    )
}
