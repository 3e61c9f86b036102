/*
 * Draws one advert as a flat, full-size card inside a screenshot box and passes captured bitmaps
 * to the caller. The content receives the screenshot state along with the favorite and prolong
 * callbacks. Whenever the state's bitmap changes, the effect hands a non-null bitmap to
 * onFavoriteButtonScreenshotCallback.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.smarttoolfactory.screenshot.ScreenshotBox
import com.smarttoolfactory.screenshot.rememberScreenshotState
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData

@Composable
fun AdvertCardItem(
    modifier: Modifier = Modifier,
    data: AdvertCardData.Advert,
    onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit,
    onFavoriteStateChangedCallback: (Boolean) -> Unit,
    onOwnAdvertProlongClicked: () -> Unit,
    onOwnAdvertProlongViewedCallback: (Boolean) -> Unit
) {
    val screenshotState = rememberScreenshotState()

    // The effect is keyed on the bitmap, so it restarts only when a different bitmap is stored. A
    // null bitmap, such as before any capture, is skipped.
    LaunchedEffect(screenshotState.bitmap) {
        screenshotState.bitmap?.let { bitmap ->
            onFavoriteButtonScreenshotCallback(bitmap)
        }
    }

    ScreenshotBox(
        screenshotState = screenshotState
    ) {
        // A zero corner radius and zero elevation make the card a plain rectangle with no shadow.
        Card(
            modifier = modifier.fillMaxSize(),
            shape = RoundedCornerShape(0.dp),
            elevation = 0.dp,
        ) {
            AdvertCardItemContent(
                data,
                onOwnAdvertProlongViewedCallback,
                onOwnAdvertProlongClicked,
                screenshotState,
                onFavoriteStateChangedCallback
            )
        }
    }
}
