package uz.avtoelon.composemvp.main.compose

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAd
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel

/**
 * Composes one advert-list row. index is expected to be below the count that was passed to
 * items(), because the row reads itemList.value[index] when it composes.
 */
internal class MainPageListItemLambda(
    private val viewModel: MainPageViewModel,
    private val bannerAdViewCache: MutableMap<Int, BannerAdView>,
    private val nativeAdCache: MutableMap<Int, NativeAd>,
    private val favoriteAdvertsFromAdvertListViewModel: FavoriteAdvertsFromAdvertListViewModel,
    private val onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit,
    private val itemList: State<List<MainPageItem>>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // Bits 0x70 clear mean the caller gave no change info for index. The composer is asked,
        // and 0x20 (changed) or 0x10 (unchanged) is recorded.
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(
                    index
                )
            ) 0x20 else 0x10
        }
        // Skip recomposition when nothing relevant changed
        if ((dirty and 0x2D1) != 0x90 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1380220054,
                    dirty,
                    -1,
                    "uz.avtoelon.composemvp.main.compose.MainPageLayout.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainPageLayout.kt:222)"
                )
            }
            // Every row receives the same banner and native ad cache maps.
            ListItem(
                itemList.value[index],
                viewModel,
                bannerAdViewCache,
                nativeAdCache,
                favoriteAdvertsFromAdvertListViewModel,
                onFavoriteButtonScreenshotCallback,
                composer,
                0x9240
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Inputs are unchanged and the composer allows skipping, so the previous output of
            // this row is kept.
            composer.skipToGroupEnd()
        }
    }
}
