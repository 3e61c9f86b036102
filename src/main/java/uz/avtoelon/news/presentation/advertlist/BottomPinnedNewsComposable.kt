/*
 * Shows a news title as a blue banner with rounded top corners, meant to sit at the bottom of the
 * screen. It slides in shortly after it first appears and slides out when tapped. One remembered
 * flag drives both animations. A one-shot effect sets it to true after the delay, and the click
 * handler sets it back to false before passing the news item to the caller.
 */
package uz.avtoelon.news.presentation.advertlist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.kolesadesign.R
import uz.avtoelon.news.domain.model.NewsData

/**
 * Delay before the pinned news slides in
 */
private const val VISIBILITY_ANIMATION_DELAY = 100L

/**
 * Make preview of composable [BottomPinnedNewsComposable]
 */
@Preview
@Composable
private fun BottomPinnedNewsComposablePreview() {
    // Preview with sample text and a no-op click handler.
    BottomPinnedNewsComposable(NewsData("", "Some title", "", "", ""), onClick = {})
}

/**
 * Function will show pinned news component on the bottom of the screen
 */
@Composable
fun BottomPinnedNewsComposable(
    newsData: NewsData,
    modifier: Modifier = Modifier,
    onClick: (newsData: NewsData) -> Unit
) {
    // Starts as false so the banner is not shown at first, and the later change to true plays the
    // enter animation; remember keeps the flag across recompositions.
    var isVisible by remember { mutableStateOf(false) }

    // The Unit key runs this only once per entry into composition. A new newsData does not replay
    // the slide-in, but leaving and re-entering composition resets the flag and replays it.
    LaunchedEffect(key1 = Unit) {
        delay(VISIBILITY_ANIMATION_DELAY)

        isVisible = true
    }

    // The offset is twice the banner's own height, so a 48px banner starts and ends 96px below its
    // resting place.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it * 2 }),
        exit = slideOutVertically(targetOffsetY = { it * 2 })
    ) {
        // IntrinsicSize.Min sizes the box to the text's intrinsic height, so the fillMaxSize text
        // cannot stretch it. The background and clip use the same shape, so the click ripple stays
        // inside the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(
                    color = colorResource(id = R.color.blue_primary),
                    RoundedCornerShape(
                        topStart = dimensionResource(id = R.dimen.corner_radius_24x),
                        topEnd = dimensionResource(id = R.dimen.corner_radius_24x),
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .clip(
                    RoundedCornerShape(
                        topStart = dimensionResource(id = R.dimen.corner_radius_24x),
                        topEnd = dimensionResource(id = R.dimen.corner_radius_24x),
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .clickable {
                    // Hiding before the callback starts the exit animation. Nothing sets the flag
                    // back, so the banner stays hidden for the rest of this composition.
                    isVisible = false
                    onClick(newsData)
                }
                .padding(
                    horizontal = dimensionResource(id = uz.avtoelon.R.dimen.view_normal_margin),
                    vertical = dimensionResource(id = R.dimen.padding_8x)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Keeps the title to one centered line, cut off with an ellipsis.
            Text(
                text = newsData.title,
                modifier = Modifier.fillMaxSize(),
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TorvilioTextStyle.body2Regular
            )
        }
    }
}
