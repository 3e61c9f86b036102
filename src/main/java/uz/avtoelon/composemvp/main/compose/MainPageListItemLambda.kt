/*
 * Renders one advert-list row by index, passing the item at that position together with the shared
 * view models, ad caches and screenshot callback to ListItem. It keeps no state of its own, and
 * the caches are shared with every other row.
 */
package uz.avtoelon.composemvp.main.compose

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAd
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel

internal class MainPageListItemLambda(
    private val viewModel: MainPageViewModel,
    private val bannerAdViewCache: MutableMap<Int, BannerAdView>,
    private val nativeAdCache: MutableMap<Int, NativeAd>,
    private val favoriteAdvertsFromAdvertListViewModel: FavoriteAdvertsFromAdvertListViewModel,
    private val onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit,
    private val itemList: State<List<MainPageItem>>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be below the current size of itemList.value, because the list is read
        // here at composition time rather than captured when the row count was taken.
        ListItem(
            itemList.value[index],
            viewModel,
            bannerAdViewCache,
            nativeAdCache,
            favoriteAdvertsFromAdvertListViewModel,
            onFavoriteButtonScreenshotCallback
        )
    }
}
