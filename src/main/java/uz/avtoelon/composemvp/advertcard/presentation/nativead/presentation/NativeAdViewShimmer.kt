/*
 * Draws a static grey-block skeleton for the native ad card, built only from layout containers and
 * rounded boxes that each get the shared shimmerEffect modifier. Blocks stack top to bottom: a
 * full-width bar, a short bar, a row with a large block beside two stacked bars, and a small
 * closing bar. Spacing comes from design-system margin dimensions, and bar heights and the corner
 * radius come from app dimensions. Some widths are fixed dp values. The composable takes no
 * parameters and holds no state.
 */
package uz.avtoelon.composemvp.advertcard.presentation.nativead.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.utils.shimmerEffect
import uz.avtoelon.R
import kz.albevo.kolesadesign.R as DesignR

/**
 * Shimmer placeholder laid out like the native ad card.
 */
@Composable
fun NativeAdViewShimmer() {
    // The outer column fills whatever space the caller gives it and paints it white. Its children
    // are aligned to the start edge and packed from the top, so any spare height stays empty below
    // the last bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The modifier order matters here: padding comes before height, clip and shimmerEffect. As
        // a result, the 16x margins sit outside the rounded, shimmering area, and the bar keeps
        // exactly view_size_24x of height. Clip comes before shimmerEffect so the effect is drawn
        // inside the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = DesignR.dimen.margin_16x),
                    start = dimensionResource(id = DesignR.dimen.margin_16x),
                    end = dimensionResource(id = DesignR.dimen.margin_16x)
                )
                .height(dimensionResource(id = R.dimen.view_size_24x))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)))
                .shimmerEffect(),
        )

        // This bar has no fillMaxWidth, so the fixed 85.dp width sets its size. The 8x top padding
        // leaves a gap below the full-width bar above it.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = DesignR.dimen.margin_8x),
                    start = dimensionResource(id = DesignR.dimen.margin_16x),
                    end = dimensionResource(id = DesignR.dimen.margin_16x)
                )
                .height(dimensionResource(id = R.dimen.view_size_24x))
                .width(85.dp)
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)))
                .shimmerEffect(),
        )

        // The row sits the fixed 131 by 92 dp block beside a column of two bars. Both are
        // top-aligned, so the taller block sets the row's height.
        Row(
            modifier = Modifier.padding(
                top = dimensionResource(id = DesignR.dimen.margin_8x),
                start = dimensionResource(id = DesignR.dimen.margin_16x),
                end = dimensionResource(id = DesignR.dimen.margin_16x)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .height(92.dp)
                    .width(131.dp)
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)))
                    .shimmerEffect()
            )

            // The 12x start padding puts space between the large block and the stacked bars.
            Column(
                modifier = Modifier.padding(start = dimensionResource(id = DesignR.dimen.margin_12x)),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Box(
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.view_size_24x))
                        .width(130.dp)
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)))
                        .shimmerEffect()
                )

                // The second bar is shorter, at view_size_16x, with an 8x gap above it.
                Box(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = DesignR.dimen.margin_8x))
                        .height(dimensionResource(id = R.dimen.view_size_16x))
                        .width(90.dp)
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)))
                        .shimmerEffect()
                )
            }
        }

        // This is the only block with bottom padding. Its 8x bottom margin is the card's sole
        // spacing under the last bar, and the bar itself is 10.dp by 90.dp.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = DesignR.dimen.margin_12x),
                    start = dimensionResource(id = DesignR.dimen.margin_16x),
                    end = dimensionResource(id = DesignR.dimen.margin_16x),
                    bottom = dimensionResource(id = DesignR.dimen.margin_8x)
                )
                .height(10.dp)
                .width(90.dp)
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)))
                .shimmerEffect(),
        )
    }
}
