/*
 * Builds the main page screen in Compose. MainPageLayout collects MainPageViewModel's state flows
 * and the fast filters view state, ties pull-to-refresh to both view models, and hands the states
 * to MainPageLayoutContent inside a Scaffold whose top bar is MainPageToolbar. ListItem maps each
 * MainPageItem variant to its card composable and sends clicks back to the view models. The banner
 * and native ad caches, keyed by item position, are created once in MainPageLayout and passed to
 * each ListItem call, so ad objects outlive recomposition. shouldTriggerLoadMore gives a derived
 * paging flag.
 */
package uz.avtoelon.composemvp.main.compose

import android.graphics.Bitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAd
import uz.avtoelon.R
import uz.avtoelon.composemvp.advertcard.presentation.AdvertCardItem
import uz.avtoelon.composemvp.advertcard.presentation.autocar.AutoCarAdvertCardItem
import uz.avtoelon.composemvp.advertcard.presentation.bannerad.BannerAdItem
import uz.avtoelon.composemvp.advertcard.presentation.nativead.presentation.NativeAdContentItem
import uz.avtoelon.composemvp.advertcard.presentation.ownadvert.OwnAdvertItem
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.composemvp.widget.MainPageToolbar
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel
import uz.avtoelon.news.presentation.advertlist.NewsBlockComposable

/**
 * Distance from the end of the list that counts as near the bottom; with 50 items the trigger
 * index is 40.
 */
private const val LOAD_MORE_OFFSET = 10

/**
 * True when the last visible item is exactly [LOAD_MORE_OFFSET] items away from the end of the list.
 */
fun LazyListState.shouldTriggerLoadMore(): State<Boolean> = derivedStateOf {
    // lastOrNull gives null when nothing is laid out, and null compared with an Int is false, so
    // an empty list never triggers.
    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
    // An exact match, not a threshold: with 30 items the flag is true only while the last visible
    // index is 20, and it turns false again once scrolling moves past it. With fewer than 10 items
    // the target is negative and never matches.
    lastVisibleItem?.index == layoutInfo.totalItemsCount - LOAD_MORE_OFFSET
}

/**
 * Root of the main page screen: toolbar, pull-to-refresh and the item list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MainPageLayout(
    viewModel: MainPageViewModel = koinViewModel(),
    fastFiltersViewModel: FastFiltersViewModel = koinViewModel(),
    favoriteAdvertsFromAdvertListViewModel: FavoriteAdvertsFromAdvertListViewModel,
    lazyListState: LazyListState,
    onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit
) {
    // Each flow is collected only while the lifecycle is at least STARTED. Most are kept as State
    // objects and passed down unread, so a change recomposes only the children that read .value.
    val mainPageItemList = viewModel.mainPageItemListState.collectAsStateWithLifecycle()
    val listType = viewModel.listTypeStateFlow.collectAsStateWithLifecycle()
    val menuItems = viewModel.menuItemsState.collectAsStateWithLifecycle()
    val tilesBanner = viewModel.tilesBannerState.collectAsStateWithLifecycle()
    val isLoading = viewModel.isLoadingState.collectAsStateWithLifecycle()
    val isLoadingMore = viewModel.isLoadingMoreState.collectAsStateWithLifecycle()
    val topErrorViewState = viewModel.topErrorViewState.collectAsStateWithLifecycle()
    val errorStubViewState = viewModel.errorStubViewState.collectAsStateWithLifecycle()
    val latestSearchesState = viewModel.latestSearchesState.collectAsStateWithLifecycle()
    // Delegated with by, so this value is read here, and a change recomposes MainPageLayout
    // itself.
    val newsFeatureIsEnabled by viewModel.newsFeatureIsEnabledState.collectAsStateWithLifecycle()
    val bottomPinnedNewsData = viewModel.bottomPinnedNewsDataState.collectAsStateWithLifecycle()
    val dropdownMenuVisibility = viewModel.dropdownMenuVisibilityState.collectAsStateWithLifecycle()
    val isRefreshingState = viewModel.isRefreshingState.collectAsStateWithLifecycle()
    // The State object goes down to the content, while the unwrapped Boolean drives the
    // pull-refresh indicator.
    val isRefreshing by isRefreshingState
    // Read here because the toolbar takes it as showCategorySelectionView.
    val showCategorySelectionView by viewModel.showScrollToTopIconState.collectAsStateWithLifecycle()

    val fastFiltersViewState = fastFiltersViewModel.fastFiltersViewStateFlow.collectAsStateWithLifecycle()

    // derivedStateOf makes the toolbar recompose only when the Boolean flips, not on every pixel
    // of scrolling. The offset is inside the first visible item, so an item that sits exactly at
    // the top gives 0 and hides the shadow, whatever its index.
    val showToolbarShadow by remember {
        derivedStateOf { lazyListState.firstVisibleItemScrollOffset > 0 }
    }

    // A pull refreshes both view models, but the spinner follows only MainPageViewModel's
    // refreshing flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            viewModel.onRefresh()
            fastFiltersViewModel.onRefresh()
        }
    )

    // Banner and native ads are Android views, cached per item position across recompositions.
    val bannerAdViewCache = remember { mutableMapOf<Int, BannerAdView>() }
    // Plain mutable maps held by remember: writing to them does not trigger recomposition, and
    // they are kept only while this composable stays in the composition.
    val nativeAdCache = remember { mutableMapOf<Int, NativeAd>() }

    // The toolbar reads topErrorViewState and dropdownMenuVisibility through .value, so changes to
    // them recompose the top bar.
    Scaffold(
        topBar = {
            MainPageToolbar(
                showCategorySelectionView = showCategorySelectionView,
                tilesMenuShown = dropdownMenuVisibility.value,
                showToolbarShadow = showToolbarShadow,
                showNewsButton = newsFeatureIsEnabled,
                topErrorViewState = topErrorViewState.value,
                onShowTilesClick = MenuVisibleCallback(viewModel),
                onDismissClick = DropdownMenuHiddenLambda(viewModel),
                onTopErrorReloadClick = TopErrorViewRefreshCallback(viewModel),
                onNewsButtonClicked = ToolbarNewsClickCallback(viewModel)
            )
        }
    ) {
        // The body is wrapped in a MaterialTheme with default values.
        MaterialTheme {
            // The states, caches and callbacks go into MainPageLayoutContent, and the result is
            // called at once through invoke().
            MainPageLayoutContent(
                viewModel = viewModel,
                pullRefreshState = pullRefreshState,
                lazyListState = lazyListState,
                menuItems = menuItems,
                fastFiltersViewState = fastFiltersViewState,
                fastFiltersViewModel = fastFiltersViewModel,
                latestSearchesDataState = latestSearchesState,
                tilesBanner = tilesBanner,
                isLoading = isLoading,
                topErrorViewState = topErrorViewState,
                listTypeState = listType,
                errorStubViewState = errorStubViewState,
                itemList = mainPageItemList,
                bannerAdViewCache = bannerAdViewCache,
                nativeAdCache = nativeAdCache,
                favoriteAdvertsFromAdvertListViewModel = favoriteAdvertsFromAdvertListViewModel,
                onFavoriteButtonScreenshotCallback = onFavoriteButtonScreenshotCallback,
                isRefreshing = isRefreshingState,
                isLoadingMore = isLoadingMore,
                bottomPinnedNewsDataState = bottomPinnedNewsData,
                isDropdownMenuVisible = dropdownMenuVisibility
            ).invoke()
        }
    }
}

/**
 * Renders a single [MainPageItem] of the main page list.
 */
@Composable
internal fun ListItem(
    item: MainPageItem,
    model: MainPageViewModel,
    bannerAdViewCache: MutableMap<Int, BannerAdView>,
    nativeAdCache: MutableMap<Int, NativeAd>,
    favoriteAdvertsFromAdvertListViewModel: FavoriteAdvertsFromAdvertListViewModel,
    onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit
) {
    // One branch per known MainPageItem variant. Any other variant falls through to else and
    // renders nothing.
    when (item) {
        is MainPageItem.AutoCarAdvert ->
            AutoCarAdvertCardItem(
                modifier = Modifier.clickable {
                    // The card click passes the advert id. In the favorite callback, the list view
                    // model gets the new state together with the item, while the favorites view
                    // model gets the negated flag. The screenshot wrapper is remembered per
                    // callback instance, so it keeps the same lambda until the parent passes a
                    // different one.
                    model.onAdvertCardClick(item.data.id)
                },
                data = item.data,
                onFavoriteButtonScreenshotCallback = remember(
                    onFavoriteButtonScreenshotCallback
                ) {
                    { bitmap ->
                        onFavoriteButtonScreenshotCallback(
                            bitmap
                        )
                    }
                },
                onFavoriteStateChangedCallback = { isFavorite: Boolean ->
                    model.onFavoriteStateChanged(isFavorite, item)
                    favoriteAdvertsFromAdvertListViewModel.onAdvertFavoriteClick(!isFavorite)
                },
                onOwnAdvertProlongClicked = { model.onOwnAdvertProlongViewClicked(item.data.id) },
                onOwnAdvertProlongViewedCallback = { isRefresh: Boolean ->
                    if (isRefresh) {
                        // The shown event for the prolong view is reported only when the card
                        // passes true.
                        model.onOwnAdvertProlongViewShowed(item.data.id)
                    }
                }
            )

        is MainPageItem.Advert ->
            AdvertCardItem(
                modifier = Modifier.clickable {
                    // This branch is wired the same way as AutoCarAdvert, with AdvertCardItem as
                    // the card.
                    model.onAdvertCardClick(item.data.id)
                },
                data = item.data,
                onFavoriteButtonScreenshotCallback = remember(
                    onFavoriteButtonScreenshotCallback
                ) {
                    { bitmap ->
                        onFavoriteButtonScreenshotCallback(
                            bitmap
                        )
                    }
                },
                onFavoriteStateChangedCallback = { isFavorite: Boolean ->
                    model.onFavoriteStateChanged(isFavorite, item)
                    favoriteAdvertsFromAdvertListViewModel.onAdvertFavoriteClick(!isFavorite)
                },
                onOwnAdvertProlongClicked = { model.onOwnAdvertProlongViewClicked(item.data.id) },
                onOwnAdvertProlongViewedCallback = { isRefresh: Boolean ->
                    if (isRefresh) {
                        // As above, only a true flag reports the prolong view as shown.
                        model.onOwnAdvertProlongViewShowed(item.data.id)
                    }
                }
            )

        is MainPageItem.OwnAdvertPromote ->
            OwnAdvertItem(data = item, onPromoteButtonClicked = { model.onOwnAdvertPromoteBannerClicked(item.advertId, item.categoryId) })

        is MainPageItem.BannerAdItem -> {
            // Reuse the banner view already created for this position.
            val banner = bannerAdViewCache.getOrPut(item.position) { BannerAdView(LocalContext.current) }
            // getOrPut builds a BannerAdView from the current context the first time a position
            // appears, and returns that same view afterwards, so position 5 keeps one banner.
            // Native ads work differently: the first composition passes null, and onAdLoaded
            // stores the ad so later compositions get it back.
            BannerAdItem(banner, item)
        }
        is MainPageItem.NativeAdItem ->
            NativeAdContentItem(
                ad = nativeAdCache[item.position],
                item = item,
                onAdLoaded = { nativeAdCache[item.position] = it }
            )
        is MainPageItem.NewsBlock -> {
             // Article and show-all clicks pass the data and its index straight to the view model.
             NewsBlockComposable(
                 item = item.newsBlockViewData,
                 onNewsClicked = { newsData, index ->
                     model.onNewsArticleClicked(newsData, index)
                 },
                 onShowAllNewsClicked = { allNews, index ->
                     model.onShowAllNewsClicked(allNews, index)
                 }
             )
            // A grey divider, with its height taken from a dimension resource, follows the news
            // block only.
            Divider(
                modifier = Modifier.height(dimensionResource(R.dimen.layout_item_search_results_advert_shadow)),
                color = colorResource(R.color.app_grey)
            )
        }
        else -> Unit
    }
}
