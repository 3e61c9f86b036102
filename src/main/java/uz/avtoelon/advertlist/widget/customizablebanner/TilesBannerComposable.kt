/*
 * Renders a fixed-height, clickable banner from a CustomizableBannerViewConfigData, laid out with
 * ConstraintLayout: an image on the end side, a title to its start and a full-width button along
 * the bottom. One remembered isLoading flag is set by the image request's callbacks. While it is
 * true, the title and button areas show only the animated background from shimmerBrush; once it is
 * false, their real content appears. The banner background and the button both pass the config's
 * webViewData to the same onClick. The title is an inflated TextView whose text, color and sp size
 * are applied in its update block.
 */
package uz.avtoelon.advertlist.widget.customizablebanner

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import uz.avtoelon.R
import uz.avtoelon.menu.tiles.domain.model.TilesWebViewData

@Composable
fun TilesBannerComposable(
    data: CustomizableBannerViewConfigData,
    onClick: (webViewData: TilesWebViewData) -> Unit
) {
    // Starts true so the shimmer shows before the first image callback arrives; remember keeps it
    // across recompositions, and each change recomposes all three children.
    val isLoading = remember {
        mutableStateOf(true)
    }
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.customizable_banner_height))
            .background(Color(data.backgroundColor))
            .clickable { onClick(data.webViewData) }
    ) {
        // The image and the title point at each other (title end to image start, image start to
        // title end), so they split the row between the parent's start margin and the parent's
        // end.
        val (buttonRef, titleRef, placeholderRef) = createRefs()
        val imageMargin = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.margin_16x)
        val buttonHeight = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.any_button_height)
        val cornerRadius = dimensionResource(id = R.dimen.corner_radius_8x)
        // Rebuilt on each recomposition from the current context; crossfade fades the loaded image
        // in.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(data.imageUrl)
            .crossfade(true)
            .build()
        // Success and error both clear isLoading, so a failed image still reveals the title and
        // button instead of shimmering indefinitely; onLoading sets the flag back to true if a new
        // load begins.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            onSuccess = { isLoading.value = false },
            onError = { isLoading.value = false },
            onLoading = { isLoading.value = true },
            contentScale = ContentScale.Fit,
            alignment = Alignment.CenterEnd,
            modifier = Modifier
                .constrainAs(placeholderRef) {
                    start.linkTo(titleRef.end)
                    end.linkTo(parent.end)
                    linkTo(top = parent.top, bottom = parent.bottom)

                    // The image takes the width left between the title's end and the parent's end.
                    // preferredWrapContent lets its height follow the image while staying inside
                    // the parent's top and bottom.
                    width = Dimension.fillToConstraints
                    height = Dimension.preferredWrapContent
                }
                .background(shimmerBrush(showShimmer = isLoading.value))
        )
        Box(
            Modifier
                .constrainAs(titleRef) {
                    start.linkTo(parent.start, margin = imageMargin)
                    top.linkTo(parent.top, margin = imageMargin)
                    end.linkTo(placeholderRef.start)
                    // The title fills vertically from the top margin down to a margin above the
                    // button, so its height is whatever the banner height leaves after the button
                    // and margins.
                    bottom.linkTo(buttonRef.top, margin = imageMargin)

                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(shimmerBrush(showShimmer = isLoading.value))
        ) {
            // While loading, only this Box's shimmer background is visible; the TextView is
            // created only once loading has ended.
            if (!isLoading.value)
                // factory inflates the TextView once; update reapplies text, color and size on
                // later recompositions, converting the integer textSize to sp.
                AndroidView(
                    factory = {
                        val view: TextView =
                            LayoutInflater.from(it)
                                .inflate(R.layout.layout_tiles_banner_composable_text_view, null) as TextView
                        view.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        view
                    },
                    update = { view ->
                        view.text = data.titleTextConfig.text
                        view.setTextColor(data.titleTextConfig.textColor)
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.titleTextConfig.textSize.toFloat())
                    },
                    modifier = Modifier.align(Alignment.CenterStart)
                )
        }
        Box(
            Modifier
                .constrainAs(buttonRef) {
                    start.linkTo(parent.start, margin = imageMargin)
                    end.linkTo(parent.end, margin = imageMargin)
                    bottom.linkTo(parent.bottom, margin = imageMargin)

                    width = Dimension.fillToConstraints
                    // The height is fixed to the design system's button height, and the width
                    // spans the banner minus the 16x margin on each side.
                    height = Dimension.value(buttonHeight)
                }
                .background(
                    shape = RoundedCornerShape(cornerRadius),
                    brush = shimmerBrush(showShimmer = isLoading.value)
                )
        ) {
            if (!isLoading.value) {
                // The Button has its own onClick with the same callback, so taps on it are handled
                // here rather than by the banner's clickable.
                Button(
                    onClick = { onClick(data.webViewData) },
                    shape = RoundedCornerShape(cornerRadius),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(data.buttonConfig.buttonBackgroundColor)
                    ),
                    modifier = Modifier
                        .fillMaxSize(),
                ) {
                    Text(
                        text = data.buttonConfig.buttonText,
                        color = Color(data.buttonConfig.buttonTextColor),
                        style = TorvilioTextStyle.body1Regular,
                    )
                }
            }
        }
    }
}

/**
 * Returns an animated light-gray gradient when showShimmer is true, otherwise a transparent one,
 * so the caller's background becomes invisible once loading ends.
 */
@Composable
private fun shimmerBrush(showShimmer: Boolean = true, targetValue: Float = 1000f): Brush {
    return if (showShimmer) {
        val shimmerColors = listOf(
            Color.LightGray.copy(alpha = 0.8f),
            Color.LightGray.copy(alpha = 0.6f),
            Color.LightGray.copy(alpha = 0.8f),
        )

        val transition = rememberInfiniteTransition(label = "InfiniteTransition")
        // The gradient's end x runs from 0 to targetValue (default 1000 px) over 1500 ms, then
        // jumps back to 0. For example, at 750 ms the gradient spans 0 to 500 px, so the lighter
        // middle band moves rightward and then restarts.
        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = targetValue,
            animationSpec = infiniteRepeatable(
                animation = tween(1500),
                repeatMode = RepeatMode.Restart,
            ), label = "FloatAnimation"
        )
        // The start stays at Offset.Zero, so the gradient stretches rather than slides; past the
        // end point the last color is extended.
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset.Zero,
            end = Offset(x = translateAnimation.value, y = 0f)
        )
    } else {
        // A transparent, zero-length gradient draws nothing visible, so the banner background
        // shows through behind the loaded content.
        Brush.linearGradient(
            colors = listOf(Color.Transparent, Color.Transparent),
            start = Offset.Zero,
            end = Offset.Zero
        )
    }
}
