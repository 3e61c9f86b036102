/*
 * Draws a tooltip bubble with a pointing arrow and fades it in and out. Tooltip turns
 * TooltipData.isVisible into an animated alpha, then picks one of four layout helpers based on
 * arrowType. The top and bottom helpers stack the arrow above or below the bubble in a Column. The
 * left and right helpers place it beside the bubble in a Row. Every helper builds the bubble with
 * TooltipBox and the arrow with TooltipArrowIcon, and tints the arrow with the bubble's
 * backgroundColor so the two read as one shape. The arrow is shifted 1dp toward the bubble and
 * drawn above it to hide the seam.
 */
package kz.albevo.compose.kolesadesign.tooltip.presentation

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kz.albevo.compose.kolesadesign.R
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary
import kz.albevo.compose.kolesadesign.extensions.dropShadow
import kz.albevo.compose.kolesadesign.text.WrapTextContent
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.compose.kolesadesign.tooltip.model.TooltipArrowType
import kz.albevo.compose.kolesadesign.tooltip.model.TooltipData

/**
 * Duration of the fade in milliseconds, used for both appearing and disappearing.
 */
private const val ANIMATION_DURATION = 100

@Composable
fun Tooltip(
    modifier: Modifier = Modifier,
    tooltipData: TooltipData
) {
    // The target is 1 when visible and 0 otherwise, so hiding only fades the tooltip out. It stays
    // composed and keeps its layout space, which is why the close button's clickable checks
    // isVisible on its own.
    val animatedAlpha by animateFloatAsState(
        targetValue = if (tooltipData.isVisible) 1f else 0f,
        animationSpec = tween(
            durationMillis = ANIMATION_DURATION,
            easing = EaseInOut
        ),
        label = "alpha"
    )

    // The animated value is read inside the graphicsLayer block, so each animation frame updates
    // the layer's alpha. The whole tooltip, arrow included, fades as a single layer.
    val tooltipModifier = modifier.graphicsLayer {
        alpha = animatedAlpha
    }

    // The corner arrow types get a 12dp inset from the matching edge so the arrow sits clear of
    // the bubble's 12dp rounded corner. The center types pass no padding and rely on alignment
    // alone.
    when (tooltipData.arrowType) {
        TooltipArrowType.TopLeftArrow -> {
            TooltipWithTopArrow(
                modifier = tooltipModifier,
                data = tooltipData,
                arrowAlignment = Alignment.Start,
                arrowPaddingValues = PaddingValues(start = 12.dp)
            )
        }
        TooltipArrowType.TopRightArrow -> {
            TooltipWithTopArrow(
                modifier = tooltipModifier,
                data = tooltipData,
                arrowAlignment = Alignment.End,
                arrowPaddingValues = PaddingValues(end = 12.dp)
            )
        }
        TooltipArrowType.TopCenterArrow -> {
            TooltipWithTopArrow(
                modifier = tooltipModifier,
                data = tooltipData,
                arrowAlignment = Alignment.CenterHorizontally
            )
        }
        TooltipArrowType.BottomLeftArrow -> {
            TooltipWithBottomArrow(
                modifier = tooltipModifier,
                data = tooltipData,
                arrowAlignment = Alignment.Start,
                arrowPaddingValues = PaddingValues(start = 12.dp)
            )
        }
        TooltipArrowType.BottomRightArrow -> {
            TooltipWithBottomArrow(
                modifier = tooltipModifier,
                data = tooltipData,
                arrowAlignment = Alignment.End,
                arrowPaddingValues = PaddingValues(end = 12.dp)
            )
        }
        TooltipArrowType.BottomCenterArrow -> {
            TooltipWithBottomArrow(
                modifier = tooltipModifier,
                data = tooltipData,
                arrowAlignment = Alignment.CenterHorizontally
            )
        }
        TooltipArrowType.LeftArrow -> {
            TooltipWithLeftArrow(
                modifier = tooltipModifier,
                data = tooltipData
            )
        }
        TooltipArrowType.RightArrow -> {
            TooltipWithRightArrow(
                modifier = tooltipModifier,
                data = tooltipData
            )
        }
    }
}

/**
 * Places the arrow first, then the bubble. The Column is as wide as its widest child, normally the
 * bubble, so arrowAlignment positions the arrow along the bubble's width. The +1dp y offset pushes
 * the arrow down so it overlaps the bubble's top edge by one dp.
 */
@Composable
private fun TooltipWithTopArrow(
    modifier: Modifier = Modifier,
    data: TooltipData,
    arrowAlignment: Alignment.Horizontal,
    arrowPaddingValues: PaddingValues = PaddingValues()
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TooltipArrowIcon(
            modifier = Modifier.align(arrowAlignment),
            tintColor = data.color.backgroundColor,
            drawableRes = R.drawable.ic_tooltip_top_arrow,
            yOffsetDp = 1.dp,
            arrowPaddingValues = arrowPaddingValues
        )
        TooltipBox(
            modifier = Modifier.align(Alignment.Start),
            data = data
        )
    }
}

/**
 * Mirror of the top-arrow layout: the bubble comes first. The arrow is offset by -1dp so it
 * overlaps the bubble's bottom edge instead of leaving a gap.
 */
@Composable
private fun TooltipWithBottomArrow(
    modifier: Modifier = Modifier,
    data: TooltipData,
    arrowAlignment: Alignment.Horizontal,
    arrowPaddingValues: PaddingValues = PaddingValues()
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TooltipBox(
            modifier = Modifier.align(Alignment.Start),
            data = data
        )
        TooltipArrowIcon(
            modifier = Modifier.align(arrowAlignment),
            tintColor = data.color.backgroundColor,
            drawableRes = R.drawable.ic_tooltip_bottom_arrow,
            yOffsetDp = (-1).dp,
            arrowPaddingValues = arrowPaddingValues
        )
    }
}

/**
 * Each child is centered vertically, overriding the Row's Top alignment, so the arrow points at
 * the bubble's middle. The +1dp x offset moves the arrow right, into the bubble's left edge.
 */
@Composable
private fun TooltipWithLeftArrow(
    modifier: Modifier = Modifier,
    data: TooltipData
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TooltipArrowIcon(
            modifier = Modifier.align(Alignment.CenterVertically),
            tintColor = data.color.backgroundColor,
            drawableRes = R.drawable.ic_tooltip_left_arrow,
            xOffsetDp = 1.dp
        )
        TooltipBox(
            modifier = Modifier.align(Alignment.CenterVertically),
            data = data
        )
    }
}

/**
 * Mirror of the left-arrow layout. The arrow follows the bubble and is offset by -1dp to the left
 * so it overlaps the bubble's right edge.
 */
@Composable
private fun TooltipWithRightArrow(
    modifier: Modifier = Modifier,
    data: TooltipData
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TooltipBox(
            modifier = Modifier.align(Alignment.CenterVertically),
            data = data
        )
        TooltipArrowIcon(
            modifier = Modifier.align(Alignment.CenterVertically),
            tintColor = data.color.backgroundColor,
            drawableRes = R.drawable.ic_tooltip_right_arrow,
            xOffsetDp = (-1).dp
        )
    }
}

/**
 * The shadow modifier is applied before the rounded background, so the shadow belongs to the whole
 * bubble area. The bubble holds an optional title, a description and, only when a title exists, a
 * close icon.
 */
@Composable
private fun TooltipBox(
    modifier: Modifier = Modifier,
    data: TooltipData
) {
    // Remembered so the same interaction source survives recomposition. It is paired with a null
    // indication below, so tapping the close icon shows no ripple.
    val source = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .dropShadow(
                color = Color.torvilioBlackPrimary.copy(alpha = 0.1f),
                offsetX = 10.dp,
                offsetY = 10.dp,
                blurRadius = 1.dp
            )
            .background(
                color = data.color.backgroundColor,
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Only top padding (8dp) is set here. The bottom spacing comes from the description's own
        // 12dp bottom padding, and side spacing comes from the inner Column and the icon.
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With a null title only the description is shown, and the close icon below is
                // skipped too.
                data.title?.let { title ->
                    WrapTextContent(
                        text = title,
                        color = data.color.textColor,
                        textAlign = TextAlign.Start,
                        style = TorvilioTextStyle.body1Semibold
                    )
                }
                // The 4dp top padding separates the description from the title. It also applies
                // when there is no title, giving 12dp of space above the text together with the
                // Row's 8dp.
                WrapTextContent(
                    text = data.description,
                    modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                    color = data.color.textColor,
                    textAlign = TextAlign.Start,
                    style = TorvilioTextStyle.body2LH22Regular
                )
            }
            // The close icon is tied to the presence of a title. Its clickable is enabled only
            // while isVisible is true, so a hidden or fading-out tooltip, which still occupies
            // space, cannot call onClickClose.
            if (data.title != null) {
                // Because clickable comes before padding and size, the touch area includes the end
                // padding. For example, a 20dp icon plus 12dp end padding gives a tap target 32dp
                // wide and 20dp tall.
                Image(
                    painter = painterResource(id = kz.albevo.kolesadesign.R.drawable.ic_close_v2),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            interactionSource = source,
                            indication = null,
                            enabled = data.isVisible,
                            onClick = {
                                data.onClickClose.invoke()
                            }
                        )
                        .padding(end = 12.dp)
                        .size(20.dp),
                    colorFilter = ColorFilter.tint(
                        color = data.color.closeIconColor
                    )
                )
            }
        }
    }
}

/**
 * Padding is applied before offset. The padding insets the arrow within its slot and counts toward
 * layout, while the offset only moves where the arrow is drawn, without changing its measured
 * size. The zIndex of 1 draws the arrow above its sibling bubble, so the overlap hides the
 * bubble's edge instead of the arrow's.
 */
@Composable
private fun TooltipArrowIcon(
    modifier: Modifier = Modifier,
    tintColor: Color,
    drawableRes: Int,
    xOffsetDp: Dp = 0.dp,
    yOffsetDp: Dp = 0.dp,
    arrowPaddingValues: PaddingValues = PaddingValues()
) {
    // The tint recolors the arrow drawable with the bubble's background color, so both change
    // together when data.color changes.
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = null,
        modifier = modifier
            .padding(arrowPaddingValues)
            .offset(x = xOffsetDp, y = yOffsetDp)
            .zIndex(1f),
        colorFilter = ColorFilter.tint(
            color = tintColor
        )
    )
}
