/*
 * Builds the main page's lazy list from Compose State holders: fixed header rows first, then
 * either an error stub or the advert items. Each header row is added only when its state holds
 * data, and the recommend header and loading row depend on the loading and top-error states. Every
 * state is read through value inside invoke, so the rows reflect the values current when the
 * LazyListScope block runs. The two ad caches, the favorite view model and the screenshot callback
 * are passed unchanged to the per-item renderer.
 */
package uz.avtoelon.composemvp.main.compose

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAd
import kz.albevo.compose.kolesadesign.loading.Loading
import kotlin.jvm.internal.Lambda
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewConfigData
import uz.avtoelon.composemvp.main.MainPageListState
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.composemvp.widget.MainPageErrorStubState
import uz.avtoelon.composemvp.widget.MainPageTopErrorState
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel
import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState
import uz.avtoelon.menu.tiles.domain.model.TilesRow

internal class MainPageLazyColumnLambda(
    private val viewModel: MainPageViewModel,
    private val menuItems: State<List<TilesRow>>,
    private val fastFiltersViewState: State<FastFiltersViewData?>,
    private val fastFiltersViewModel: FastFiltersViewModel,
    private val latestSearchesDataState: State<LatestSearchesDataState>,
    private val tilesBanner: State<CustomizableBannerViewConfigData?>,
    private val isLoading: State<Boolean>,
    private val topErrorViewState: State<MainPageTopErrorState>,
    private val listTypeState: State<MainPageListState>,
    private val errorStubViewState: State<MainPageErrorStubState>,
    private val itemList: State<List<MainPageItem>>,
    private val bannerAdViewCache: MutableMap<Int, BannerAdView>,
    private val nativeAdCache: MutableMap<Int, NativeAd>,
    private val favoriteAdvertsFromAdvertListViewModel: FavoriteAdvertsFromAdvertListViewModel,
    private val onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The tiles row is added unconditionally and is always the first item.
        scope.item { with(MainPageTilesItem(viewModel, menuItems)) { Content() } }
        // Fast filters appear only for a non-null state; latest searches appear only in the
        // Success state, and any other state adds nothing.
        fastFiltersViewState.value?.let { state ->
            scope.item { with(FastFiltersItem(state, fastFiltersViewModel)) { Content() } }
        }
        (latestSearchesDataState.value as? LatestSearchesDataState.Success)?.let { data ->
            scope.item { with(LatestSearchesItem(data, viewModel)) { Content() } }
        }
        // The tiles banner row is skipped when its config is null.
        tilesBanner.value?.let { state ->
            scope.item { with(CustomizableBannerItem(state, viewModel)) { Content() } }
        }
        // The recommend header needs loading finished and the top error hidden, so it is never
        // added together with the Loading row below.
        if (!isLoading.value && topErrorViewState.value == MainPageTopErrorState.HIDDEN) {
            scope.item { with(RecommendListItem(listTypeState)) { Content() } }
        }
        if (isLoading.value) {
            scope.item { Loading() }
        }
        // A visible error stub replaces the whole advert list, and items are added only when the
        // stub is Hidden; for example, loading true with the stub Hidden gives a Loading row
        // followed by the items.
        if (errorStubViewState.value != MainPageErrorStubState.Hidden) {
            scope.item { with(ErrorStubItem(errorStubViewState, viewModel)) { Content() } }
        } else {
            // One renderer serves every index and reads itemList again when each item composes,
            // rather than using the list read here for the count.
            val listItem = MainPageListItemLambda(
                viewModel = viewModel,
                bannerAdViewCache = bannerAdViewCache,
                nativeAdCache = nativeAdCache,
                favoriteAdvertsFromAdvertListViewModel = favoriteAdvertsFromAdvertListViewModel,
                onFavoriteButtonScreenshotCallback = onFavoriteButtonScreenshotCallback,
                itemList = itemList
            )
            // The count comes from the list's size at this moment, and IntIdentityFunction
            // receives each item's index to produce its key.
            scope.items(
                count = itemList.value.count(),
                key = IntIdentityFunction,
                itemContent = { index -> with(listItem) { Content(index) } }
            )
        }
    }
}
