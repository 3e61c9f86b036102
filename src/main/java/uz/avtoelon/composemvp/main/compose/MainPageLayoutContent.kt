/*
 * Draws the main page: a full-size column holds a pull-to-refresh box that stacks the lazy list,
 * the refresh indicator, an optional bottom progress bar and an optional pinned news card. A
 * dropdown tiles menu is drawn after the column when it is visible. The class keeps `State`
 * holders rather than plain values, so each `.value` read inside `invoke` ties recomposition to
 * that state. The list body comes from `MainPageLazyColumnLambda`, which gets the same states and
 * caches. The caller builds both scroll states and passes them in.
 */
package uz.avtoelon.composemvp.main.compose

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAd
import uz.avtoelon.R
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewConfigData
import uz.avtoelon.composemvp.main.MainPageListState
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.composemvp.tiles.DropdownTilesComponent
import uz.avtoelon.composemvp.widget.MainPageErrorStubState
import uz.avtoelon.composemvp.widget.MainPageTopErrorState
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel
import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState
import uz.avtoelon.menu.tiles.domain.model.TilesRow
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.presentation.advertlist.BottomPinnedNewsComposable

/**
 * The two ad caches are owned by the caller and are only handed on to the list content; this class
 * never reads or writes them itself.
 */
internal class MainPageLayoutContent(
    private val viewModel: MainPageViewModel,

    private val pullRefreshState: PullRefreshState,
    private val lazyListState: LazyListState,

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

    private val isRefreshing: State<Boolean>,
    private val isLoadingMore: State<Boolean>,
    private val bottomPinnedNewsDataState: State<NewsData?>,
    private val isDropdownMenuVisible: State<Boolean>
) {

    /**
     * As an `operator`, an instance can be called like a composable function, e.g. `content()`.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // `pullRefresh` makes this box catch the pull gesture. Its children are stacked in
            // order, so each later child is drawn over the list.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(state = pullRefreshState)
            ) {
                // Passing `lazyListState` shares the scroll position with whoever created it. The
                // content lambda gets `State` holders, not values, so it reads them each time the
                // list content runs.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(id = R.color.fragment_list_advert_background)),
                    state = lazyListState,
                    content = MainPageLazyColumnLambda(
                        viewModel = viewModel,
                        menuItems = menuItems,
                        fastFiltersViewState = fastFiltersViewState,
                        fastFiltersViewModel = fastFiltersViewModel,
                        latestSearchesDataState = latestSearchesDataState,
                        tilesBanner = tilesBanner,
                        isLoading = isLoading,
                        topErrorViewState = topErrorViewState,
                        listTypeState = listTypeState,
                        errorStubViewState = errorStubViewState,
                        itemList = itemList,
                        bannerAdViewCache = bannerAdViewCache,
                        nativeAdCache = nativeAdCache,
                        favoriteAdvertsFromAdvertListViewModel = favoriteAdvertsFromAdvertListViewModel,
                        onFavoriteButtonScreenshotCallback = onFavoriteButtonScreenshotCallback
                    )
                )

                // This indicator and the box's `pullRefresh` modifier must share the same
                // `pullRefreshState`, or the indicator would not follow the gesture.
                PullRefreshIndicator(
                    refreshing = isRefreshing.value,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )

                // The progress bar is shown only while `isLoadingMore` is true. It spans the full
                // width along the bottom edge.
                if (isLoadingMore.value) {
                    LinearProgressIndicator(
                        strokeCap = StrokeCap.Round,
                        color = colorResource(id = R.color.app_accent),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                    )
                }

                // The news card appears only when the state holds a non-null value. It sits on the
                // same bottom edge as the progress bar but is drawn after it, so it covers the bar
                // when both are shown.
                bottomPinnedNewsDataState.value?.let { bottomPinnedNewsData ->
                    BottomPinnedNewsComposable(
                        newsData = bottomPinnedNewsData,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onClick = NewsBottomArticleLambda(viewModel)
                    )
                }

            }
        }

        // This sits outside the column, so it is not clipped by the box. It reads
        // `menuItems.value` from the same state the list gets, and the view model acts both as the
        // tile listener and, wrapped in `MenuHiddenCallback`, as the dismiss handler.
        if (isDropdownMenuVisible.value) {
            DropdownTilesComponent(
                menuItems = menuItems.value,
                listener = viewModel,
                onDismiss = MenuHiddenCallback(viewModel)
            )
        }
    }

}
