/*
 * Entry composable for the main page. It creates one list scroll state and gives it to both the
 * effects and the layout, so both work on the same list.
 */
package uz.avtoelon.composemvp.main.compose

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel

@Composable
internal fun MainPageScreen(
    favoriteAdvertsFromAdvertListViewModel: FavoriteAdvertsFromAdvertListViewModel,
    onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit
) {
    // Creating this here, not inside the layout, lets `MainPageEffects` see the very instance the
    // list scrolls with.
    val lazyListState = rememberLazyListState()

    MainPageEffects(lazyListState = lazyListState)
    MainPageLayout(
        favoriteAdvertsFromAdvertListViewModel = favoriteAdvertsFromAdvertListViewModel,
        lazyListState = lazyListState,
        onFavoriteButtonScreenshotCallback = onFavoriteButtonScreenshotCallback
    )
}
