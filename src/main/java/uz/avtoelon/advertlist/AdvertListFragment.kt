/*
 * Shows a list of adverts in one of several modes: the main screen, hot listings, search results
 * or saved searches, chosen from the fragment's tag and arguments. Data flows one way from the
 * view models: their LiveData and flows are observed in initViewModel, and the handle methods
 * render them into the views and the adapter. User events come back from the views through the
 * listener interfaces and are forwarded to the view models. Navigation requests from every view
 * model meet in handleNavigation, which builds fragments or intents through injected routers.
 * onViewCreated registers observers before it looks up views, so the handlers assume nothing is
 * delivered until initViews and initListeners have run.
 */
package uz.avtoelon.advertlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.otto.Subscribe
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import kotlin.math.abs
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.model.MultiLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.message.extension.getColorCompat
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.TorvilioBus
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter
import uz.avtoelon.advertlist.presentation.AdvertListDataDelegate
import uz.avtoelon.advertlist.presentation.DefaultTopErrorAdvertListView
import uz.avtoelon.advertlist.presentation.ProlongViewVisibilityListener
import uz.avtoelon.advertlist.presentation.RentTermsDelegate
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.advertlist.presentation.SaveSearchButton
import uz.avtoelon.advertlist.presentation.TopErrorReloadButtonListener
import uz.avtoelon.advertlist.retention.presentation.AdvertListFactory
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.advertlist.state.AdvertListBarView
import uz.avtoelon.advertlist.state.AdvertListStateManager
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.advertlist.state.FilteredState
import uz.avtoelon.advertlist.toolbar.AdvertListToolbar
import uz.avtoelon.advertlist.toolbar.DefaultAdvertListToolbar
import uz.avtoelon.advertlist.widget.AdvertisementListView
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerView
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewButtonConfig
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewConfigData
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewTextConfig
import uz.avtoelon.analytics.Measure
import uz.avtoelon.category.presentation.categoryview.CategoryView
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.category.presentation.categoryview.SearchCategoryViewItem
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.isVisible
import uz.avtoelon.extensions.show
import uz.avtoelon.fastfilters.presentation.FastFiltersView
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType
import uz.avtoelon.latestsearches.domain.model.LatestSearchesData
import uz.avtoelon.latestsearches.presentation.LatestSearchesView
import uz.avtoelon.latestsearches.presentation.LatestSearchesViewModel
import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState
import uz.avtoelon.main.presentation.AppUpdateScreen
import uz.avtoelon.main.presentation.MainViewModel
import uz.avtoelon.menu.presentation.DropdownMenuRouter
import uz.avtoelon.menu.presentation.MenuView
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TilesBanner
import uz.avtoelon.menu.tiles.presentation.TilesViewModel
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.presentation.advertlist.BottomPinnedArticleView
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.searchresults.presentation.AdvertListConfiguration
import uz.avtoelon.searchresults.presentation.AdvertListLoadingAnimation
import uz.avtoelon.searchresults.presentation.AdvertListTopErrorLoading
import uz.avtoelon.searchresults.presentation.AdvertListTopErrorState
import uz.avtoelon.searchresults.presentation.AdvertListViewModel
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.searchresults.presentation.model.AdvertsSearchViewDataList
import uz.avtoelon.searchresults.presentation.view.status.AdvertListViewStatus
import uz.avtoelon.sectiongroup.presentation.SectionGroupRouter
import uz.avtoelon.ui.adapter.advertlist.AdvertListAdapter
import uz.avtoelon.ui.adapter.advertlist.AdvertListType
import uz.avtoelon.ui.adapter.advertlist.HalfEmptyListItem
import uz.avtoelon.ui.adapter.advertlist.ListItemFabric
import uz.avtoelon.ui.adapter.advertlist.NativeAdBindListener
import uz.avtoelon.ui.adapter.advertlist.NativeAdRequestParams
import uz.avtoelon.ui.adapter.advertlist.NewsBlockClickListener
import uz.avtoelon.ui.adapter.advertlist.OnSearchAdvertSelectedListener
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingFailedDialogFragmentRouter
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingSucceededDialogFragmentRouter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.ui.widget.BaseOnNeedsToLoadMoreListener
import uz.avtoelon.ui.widget.SortChipsView

private const val FIRST_INDEX = 0

private const val NO_TOOLBAR_ELEVATION = 0.0f
private const val NO_OFFSET = 0

private const val CURRENT_SCREEN_MAIN = "main"
private const val CURRENT_SCREEN_LISTING = "listing"
private const val CURRENT_SCREEN_HOT_LISTING = "hot_listing"

private const val INVALID_CATEGORY_ID = 0

private const val NO_COLOR = 0

private const val DEFAULT_EMPTY_STRING_VALUE = ""

private const val MENU_POST_ADVERT_BUTTON_SOURCE = "new_advert_button_in_sections_main"

private const val NOT_SAVED_SEARCH = false

class AdvertListFragment : BaseFragment(R.layout.fragment_list_advert),
    BaseOnNeedsToLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    AppBarLayout.OnOffsetChangedListener,
    AdvertisementListView.OnScrollListener,
    OnSearchAdvertSelectedListener,
    AdvertisementListView.OnListSizeChanged,
    MenuView.MenuViewItemListener,
    MenuView.MenuViewVisibilityListener,
    MenuView.MenuViewErrorListener,
    CategoryView.CategoryViewListener,
    CategoryView.CategoryViewErrorListener,
    AdvertListToolbar.AdvertListToolbarClickListener,
    AdvertListBarView,
    View.OnClickListener,
    TopErrorReloadButtonListener,
    ProlongViewVisibilityListener,
    NativeAdBindListener,
    SortChipsView.SelectedListener,
    AdvertisementListView.OnSaveSearchBannerClickedListener,
    AdvertisementListView.OnOwnAdvertPromoteBannerClickedListener,
    AdvertisementListView.OnLastCompletelyVisibleAdvertisementChangedListener,
    NewsBlockClickListener {

    companion object {
        private const val AD_REQUEST_ID = "YOUR_AD_UNIT_ID"
    }

    /**
     * Set in onAttach only when the host context implements the listener, and cleared in onDetach.
     * Every call goes through a safe call, so on hosts without a bottom navigation it does
     * nothing.
     */
    private var bottomNavigationStateListener: BottomNavigationStateListener? = null

    private lateinit var advertListView: AdvertisementListView
    private lateinit var menuView: MenuView
    private lateinit var categoryView: CategoryView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var rootContainer: ViewGroup
    private lateinit var headerView: TextView
    private lateinit var sortChipsView: SortChipsView
    private lateinit var sortChipsDividerView: View
    private lateinit var saveSearchButton: SaveSearchButton
    private lateinit var latestSearchesView: LatestSearchesView
    private lateinit var fastFiltersView: FastFiltersView
    private lateinit var bottomPinnedArticleView: BottomPinnedArticleView
    /**
     * True while the top no-connection error view is shown. handleHotTitleViewVisibility reads it
     * to keep the header hidden under that error.
     */
    private var errorTextVisible: Boolean = false
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var stateManager: AdvertListStateManager
    private lateinit var toolbar: DefaultAdvertListToolbar
    private lateinit var topNoInternetConnectionErrorView: DefaultTopErrorAdvertListView
    /**
     * Pixel elevation read from the elevation_4 dimension in initViews. Until then it is 0f, so
     * any toolbar elevation applied earlier is flat.
     */
    private var toolbarElevation: Float = 0f
    /**
     * Points at whichever of the two refresh layouts initSwipeRefreshLayout enabled. The refresh
     * listener, the loader stop and the child-scroll callback all act on this one, so it must be
     * assigned before initListeners runs.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /* Activity results launcher for Credit Calculator web view */
    private val creditCalculatorWebViewActivityLauncher = registerStartActivityForResult(
        ::handleCreditCalculatorWebViewResult
    )

    /* Activity results launcher for Dynamic web view */
    private val dynamicWebViewActivityLauncher = registerStartActivityForResult(
        ::handleDynamicWebViewResult
    )

    /* Activity results launcher for News web view */
    private val newsWebViewActivityLauncher = registerStartActivityForResult(
        ::handleNewsWebViewResult
    )

    /* Activity results launcher for Motivation screen */
    private val motivationActivityLauncher = registerStartActivityForResult(
        ::handleMotivationResult
    )

    /**
     * Parameters are built when the view model is first created. They come from the arguments and
     * from isMainScreen, which reads the fragment tag, so the tag must already be set by then.
     */
    private val advertListViewModel: AdvertListViewModel by viewModel { getAdvertListParams() }
    /**
     * Receives the same advert list data and main-screen flag as the list view model, but not the
     * screen name.
     */
    private val latestSearchesViewModel: LatestSearchesViewModel by viewModel { getLatestSearchesParams() }
    private val fastFilterViewModel: FastFiltersViewModel by viewModel()
    private val tilesViewModel: TilesViewModel by viewModel()
    /**
     * Activity-scoped through Koin, so fragments of the same activity share this instance.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    /**
     * Activity-scoped as well, so favorite changes made here are visible to other screens of the
     * same activity.
     */
    private val favoriteFromListViewModel: FavoriteAdvertsFromAdvertListViewModel by sharedViewModel()

    private val fetcher: Fetcher by inject()
    private val resourceManager: ResourceManager by inject()
    private val rentTermsDelegate: RentTermsDelegate by inject()
    private val rentTermsDelegateFromAdvertisementV2: RentTermsDelegateFromAdvertisementV2 by inject()
    private val advertListDataDelegate: AdvertListDataDelegate by inject()
    private val baseNpsEventHandler: NpsEventHandler by inject()
    private val npsInAppReviewRepository: NpsInAppReviewEnabledRepository by inject()

    /**
     * Parameterised with this class's simple name.
     */
    private val imageLoadLogger: ImageLoadLogger by inject {
        parametersOf(AdvertListFragment::class.java.simpleName)
    }
    private val newsWebViewRouter: NewsWebViewRouter by inject()
    private val advertListFactory: AdvertListFactory by inject()
    private val advertListRouter: AdvertListRouter by inject()
    private val sectionGroupRouter: SectionGroupRouter by inject()
    private val searchRouter: SearchRouter by inject()
    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter by inject()
    private val dropdownMenuRouter: DropdownMenuRouter by inject()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val succeededDialogRouter: SearchSavingSucceededDialogFragmentRouter by inject()
    private val failedDialogRouter: SearchSavingFailedDialogFragmentRouter by inject()
    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter by inject()
    private val creditCalculatorWebViewRouter: CreditCalculatorWebViewRouter by inject()
    private val dynamicWebViewRouter: DynamicWebViewRouter by inject()
    private val npsInAppReviewHandler: NpsInAppReviewHandler by inject()
    private val motivationRouter: MotivationRouter by inject()

    /**
     * Created on first use, with this fragment passed as a listener. The screen name is computed
     * once at that moment, so it reflects the tag and arguments present then.
     */
    private val advertListAdapter: AdvertListAdapter by lazy {
        AdvertListAdapter(
            ImageLoadManager.with(this),
            resourceManager,
            rentTermsDelegate,
            rentTermsDelegateFromAdvertisementV2,
            fetcher,
            imageLoadLogger,
            this,
            AdvertListType.MainAdvertListType,
            favoriteFromListViewModel,
            getCurrentScreenName(),
        )
    }

    /**
     * Resolved eagerly from the fragment's Koin scope when the fragment is constructed.
     * handleAdverts and handleAdvertsLoaded use it to turn search results into adapter items.
     */
    private val itemFabric: ListItemFabric = getKoinScope().get()

    /**
     * Built once and reused by initNativeAd and by every refreshNativeAd call.
     */
    private val adRequestConfiguration: NativeAdRequestConfiguration =
        NativeAdRequestConfiguration.Builder(AD_REQUEST_ID)
            .setParameters(NativeAdRequestParams().parameters).build()
    /**
     * Created in initNativeAd with the adapter's native callback as its listener. onDestroyView
     * detaches that listener before dropping the loader, so later loads can no longer reach the
     * adapter.
     */
    private var nativeAdLoader: NativeAdLoader? = null

    /**
     * Attached to the error stub. It shows the stub's progress and reports the reload to the view
     * model. It then runs the full onRefresh, so tiles, latest searches and fast filters reload as
     * well.
     */
    private val errorReloadClickListener = View.OnClickListener {
        advertListView.setErrorStubViewProgress(true)
        advertListViewModel.onErrorReloadClicked()
        onRefresh()
    }

    private lateinit var customizableBannerView: CustomizableBannerView

    /**
     * Starts as default parameters and is replaced by handleBannerSetup. Each handler passes the
     * current value to the adapter, so a value that arrives later applies only to later calls.
     */
    private var bannerTargetingParams: BannerTargetingParams = BannerTargetingParams()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A failed safe cast leaves the listener null instead of throwing.
        bottomNavigationStateListener = context as? BottomNavigationStateListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered first, then views are looked up, then listeners are wired. The
        // bottom navigation is shown on every view creation because openSearch hides it before
        // leaving.
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews(view)
        initListeners()
        bottomNavigationStateListener?.onShowBottomNavigation()
    }

    /**
     * Forwards start to the view models. Fast filters are used only on the main screen, and their
     * onCreate runs on every start, not only the first.
     */
    override fun onStart() {
        super.onStart()
        advertListViewModel.onStart()
        tilesViewModel.onStart()
        latestSearchesViewModel.onStart()
        if (isMainScreen()) {
            fastFilterViewModel.onCreate()
        }
    }

    override fun onResume() {
        super.onResume()
        advertListViewModel.onResume()
    }

    /**
     * Asks the host to check for an app update when the host implements AppUpdateScreen. The main
     * screen also refreshes fast filters each time it becomes the active fragment.
     */
    override fun onActiveFragmentResumed() {
        super.onActiveFragmentResumed()
        val appUpdateChecker = activity as? AppUpdateScreen
        appUpdateChecker?.onCheckForUpdate()
        if (isMainScreen()) {
            fastFilterViewModel.onRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        advertListViewModel.onPause()
    }

    override fun onStop() {
        super.onStop()
        advertListViewModel.onStop()
    }

    override fun onDetach() {
        super.onDetach()

        bottomNavigationStateListener = null
    }

    /**
     * Releases what the view used. The adapter is destroyed, the in-app review handler attached in
     * showHappinessMetricsBottomSheetDialog is detached, and the ad loader loses its listener and
     * its reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        advertListAdapter.destroy()
        npsInAppReviewHandler.detach()
        nativeAdLoader?.setNativeAdLoadListener(null)
        nativeAdLoader = null
    }

    /**
     * The view model is told about every back press. The result is true only on the main screen
     * while the app bar is collapsed, since isListOnTopPosition turns false only there.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        advertListViewModel.onBackPressed()
        return isMainScreen() && !isListOnTopPosition
    }

    /**
     * The top error button asks for a delayed refresh. The save search button reports its current
     * look to the view model: "big_button" when expanded, "small_button" when collected, and an
     * empty label in any other state.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fragment_list_advert_top_error_button -> {
                advertListViewModel.onTopErrorRefreshWithDelayButtonClicked()
            }
            R.id.fragment_list_advert_save_search_button -> {
                val buttonState = when {
                    saveSearchButton.state == SaveSearchButton.State.EXPANDED -> "big_button"
                    saveSearchButton.state == SaveSearchButton.State.COLLECTED -> "small_button"
                    else -> ""
                }
                advertListViewModel.onSaveSearchClicked(buttonState)
            }
        }
    }

    /**
     * Each bind reported by the adapter starts another load with the same request configuration.
     * Nothing happens once the loader has been released.
     */
    override fun onNativeAdBind() {
        refreshNativeAd()
    }

    /**
     * True while the app bar is not fully collapsed. onOffsetChanged updates it only on the main
     * screen once adverts have loaded, so on other screens it stays true.
     */
    private var isListOnTopPosition = true
    /**
     * Mirrors advertListLoadedStateLiveData and gates the collapse tracking in onOffsetChanged.
     */
    private var isAdvertsLoaded = false
    /**
     * Updated from the shared main view model's home navigation events. onMenuVisible reports menu
     * views only while it is true.
     */
    private var isOnHomeFragment: Boolean = true
    /**
     * Category id from the latest list configuration, returned by getCategoryId. It is 2 until a
     * configuration arrives.
     */
    private var selectedCategoryId: Long = 2L

    /**
     * Search arguments are checked before saved-search ones. Any other fragment, the main screen
     * included, reports the Hot screen.
     */
    override fun getScreenName(): Measure.Screen = when {
        isSearchScreen() -> Measure.Screen.SearchResult
        isSavedSearchScreen() -> Measure.Screen.SavedSearch
        else -> Measure.Screen.Hot
    }

    /**
     * Refreshes every data source, with fast filters only on the main screen. The error reload
     * listener and the logout handler also call this.
     */
    override fun onRefresh() {
        advertListViewModel.onRefresh()
        tilesViewModel.onRefresh()
        latestSearchesViewModel.onRefresh()
        if (isMainScreen()) {
            fastFilterViewModel.onRefresh()
        }
    }

    override fun onNeedsToLoadMore() {
        advertListViewModel.onNeedsToLoadMore()
    }

    /**
     * Both scroll callbacks only widen the Int values to Long for the view model.
     */
    override fun onScroll(offset: Int) {
        advertListViewModel.onScrolled(offset.toLong())
    }

    override fun onGlobalScroll(visibleItemsCount: Int) {
        advertListViewModel.onScrollGlobal(visibleItemsCount.toLong())
    }

    override fun onLastAdvertChanged(advert: AdvertisementV2) {
        advertListViewModel.onLastCompletelyVisibleAdvertChanged(advert)
    }

    override fun getTopId() = R.id.fragment_list_advert_loading_smooth_progress_bar

    override fun getBottomId() = R.id.layout_list_advert_smooth_progress_bar

    /**
     * Swipe refresh is enabled only at offset 0, when the app bar is fully expanded, and the
     * elevation follows the offset on every screen. Collapse tracking runs only on the main screen
     * after adverts load. With totalScrollRange 300, offset -300 gives 0 and counts as collapsed,
     * while -299 or 0 counts as expanded. Both view models are told, and isListOnTopPosition
     * follows.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        swipeRefreshLayout.isEnabled = offset == 0

        handleToolbarElevation(offset)

        if (!isMainScreen()) {
            return
        }

        if (!isAdvertsLoaded) {
            return
        }

        val totalScrollRange = appBarLayout.totalScrollRange

        if (abs(offset) - totalScrollRange == 0) {
            advertListViewModel.onToolbarCollapsed()
            tilesViewModel.onToolbarCollapsed()
            isListOnTopPosition = false
        } else {
            advertListViewModel.onToolbarExpanded()
            tilesViewModel.onToolbarExpanded()
            isListOnTopPosition = true
        }
    }

    /**
     * Reads the list's current column count and passes it on whenever the list size changes.
     */
    override fun onListSizeChanged() {
        val columnsNumber = advertListView.getColumnsNumber()
        advertListViewModel.onSizeChanged(columnsNumber)
    }

    override fun onAdvertSelected(advertisement: Advertisement, clickedView: View) {
        advertListViewModel.onAdvertSelected(advertisement)
    }

    /**
     * The favorite click is reported with the fixed "listing" label, the current screen name and
     * the initial analytics source from the arguments, which may be null. The shared favorite view
     * model then receives the advert's isFavorite value as read at this point.
     */
    override fun onFavoriteIconClicked(advertisement: Advertisement) {
        advertListViewModel.onAdvertFavoriteIconClicked(
            advertisement,
            "listing",
            getCurrentScreenName(),
            arguments?.getString("initial_analytics_source_key")
        )
        favoriteFromListViewModel.onAdvertFavoriteClick(advertisement.isFavorite())
    }

    /**
     * Clicks on the in-list banner reuse the save search flow with the "banner" label.
     */
    override fun onSaveSearchBannerClicked() {
        advertListViewModel.onSaveSearchClicked("banner")
    }

    override fun onOwnAdvertPromoteBannerClicked(advertId: Long, categoryId: Long) {
        advertListViewModel.onOwnAdvertPromoteBannerClicked(advertId, categoryId)
    }

    override fun onAdvertProlongClicked(advertId: Long) {
        advertListViewModel.onProlongAdvertClicked(advertId)
    }

    override fun onNewsArticleClicked(newsData: NewsData, position: Int) {
        advertListViewModel.onNewsArticleClicked(newsData, position)
    }

    override fun onNewsBottomArticleClicked(newsData: NewsData) {
        advertListViewModel.onNewsBottomArticleClicked(newsData)
    }

    override fun onShowAllNewsClicked(isTopShowAllClicked: Boolean, position: Int) {
        advertListViewModel.onShowAllNewsClicked(isTopShowAllClicked, position)
    }

    /**
     * A menu view is reported only when all three checks hold: main screen, home tab active and
     * app bar not collapsed. If any check fails, the method returns silently.
     */
    override fun onMenuVisible() {
        if (!isMainScreen()) {
            return
        }

        if (!isOnHomeFragment) {
            return
        }

        if (!isListOnTopPosition) {
            return
        }
        tilesViewModel.onMenuViewed("main")
    }

    /**
     * Tile clicks are reported with fixed main-screen labels. The list view status is then handed
     * to the view model, so the list and app bar state can be restored later through
     * advertListViewStatus.
     */
    override fun onMenuItemClicked(tile: Tile) {
        tilesViewModel.onMenuItemClicked(
            tile,
            screen = "main",
            postSource = "new_advert_button_in_sections_main"
        )
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    /**
     * After the tiles view model handles the category, the list view status is saved, as for menu
     * clicks.
     */
    override fun onCategorySelected(categoryItem: CategoryViewItem) {
        tilesViewModel.onCategorySelected(categoryItem)
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    /**
     * Non-main screens keep the base reselect behaviour. The main screen scrolls to the top
     * instead, which does nothing if it is already there.
     */
    override fun onTabReselected() {
        if (!isMainScreen()) {
            super.onTabReselected()
            return
        }

        scrollToTop()
    }

    override fun onReloadButtonClicked() {
        advertListViewModel.onCategoryReloadClicked()
    }

    /**
     * Keeps the header hidden while the top error text is visible and shows it otherwise.
     */
    override fun handleHotTitleViewVisibility() {
        if (errorTextVisible) {
            headerView.gone()
        } else {
            headerView.show()
        }
    }

    override fun showHotTitleView() {
        headerView.show()
    }

    override fun hideHotTitleView() {
        headerView.gone()
    }

    override fun showMenuView() {
        menuView.show()
    }

    override fun hideMenuView() {
        menuView.gone()
    }

    /**
     * The banner appears only on the main screen when the remote credit calculator flag is on, and
     * the tiles view model is told each time it is shown. On other screens the call has no effect.
     */
    override fun showCustomizableBanner() {
        if (isMainScreen() && isCreditCalculatorEnabled()) {
            customizableBannerView.show()
            tilesViewModel.onCustomizableBannerViewShown()
        }
    }

    override fun hideCustomizableBanner() {
        customizableBannerView.gone()
    }

    override fun showCategoryView() {
        categoryView.show()
    }

    override fun hideCategoryView() {
        categoryView.gone()
    }

    override fun showElevationToolbar() {
        toolbar.elevation = toolbarElevation
    }

    /**
     * Sort chips stay hidden while the full empty view is visible. handleFullEmptyViewVisibility
     * hides them, and this call would otherwise bring them back.
     */
    override fun showSortView() {
        if (advertListView.isFullEmptyViewVisible()) return
        sortChipsView.show()
    }

    override fun hideSortView() {
        sortChipsView.gone()
    }

    /**
     * The same full empty view guard as in showSortView, applied to the divider.
     */
    override fun showSortDividerView() {
        if (advertListView.isFullEmptyViewVisible()) return
        sortChipsDividerView.show()
    }

    /**
     * Saves the list view status after the dropdown click so it can be restored on return.
     */
    override fun onDropdownMenuButtonClicked() {
        advertListViewModel.onDropdownMenuButtonClicked()
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    /**
     * The toolbar search uses the "header_loupe" source. The full empty view's search button calls
     * this same method.
     */
    override fun onSearchButtonClicked() {
        handleSearchButtonClicked(source = "header_loupe")
    }

    override fun onToolbarNewsButtonClicked() {
        advertListViewModel.onToolbarNewsClicked()
    }

    override fun onBackButtonClicked() {
        activity?.onBackPressed()
    }

    /**
     * Category view errors, both shown and reload clicks, go to the same view model calls as the
     * menu view errors below.
     */
    override fun onErrorShown() {
        advertListViewModel.onErrorShown()
    }

    override fun onErrorClicked() {
        advertListViewModel.onErrorReloadClicked()
    }

    override fun onMenuErrorShown() {
        advertListViewModel.onErrorShown()
    }

    override fun onMenuErrorClicked() {
        advertListViewModel.onErrorReloadClicked()
    }

    /**
     * Triggers the same delayed refresh as the top error button in onClick.
     */
    override fun onTopErrorReloadClicked() {
        advertListViewModel.onTopErrorRefreshWithDelayButtonClicked()
    }

    override fun onProlongViewVisible(prolongAdvertId: Long) {
        advertListViewModel.onProlongAdvertListShowed(prolongAdvertId)
    }

    override fun onChipSelected(sort: Sort) {
        advertListViewModel.onSortSelected(sort)
    }

    /**
     * Otto subscriber. Events received while the fragment is not added are ignored. Otherwise
     * every advert in the adapter is unmarked as favorite at once and all data is reloaded.
     */
    @Subscribe
    fun onUserLogout(@Suppress("UNUSED_PARAMETER") event: User.OnSignedOutEvent) {
        if (!isAdded) {
            return
        }
        advertListAdapter.unfavoriteAllAdverts()
        onRefresh()
    }

    /**
     * Applies a favorite change for one advert id to the adapter. It is ignored when the fragment
     * is not added.
     */
    @Subscribe
    fun advertUpdated(event: TorvilioBus.AdvertFavoriteUpdatedEvent) {
        if (!isAdded) {
            return
        }
        advertListAdapter.invalidateFavoriteAdvert(event.advertId, event.status)
    }

    /**
     * True when any saved-search argument is present: a bucket id other than the default -1, a
     * non-empty recommendation string, or a search list query builder. Null arguments give false.
     */
    private fun isSavedSearchScreen(): Boolean = arguments?.let {
        it.getInt("favorite_search_subscription_bucket_id_key", -1) != -1 ||
                it.getString("favorite_search_recommendation_key", "") != "" ||
                it.getParcelable<SearchQueryBuilder?>("favorite_search_list_key") != null
    } ?: false

    /**
     * Passes, in this order, the advert list data derived from the arguments, the main-screen flag
     * and the screen name.
     */
    private fun getAdvertListParams() = parametersOf(
        advertListDataDelegate.getAdvertListData(arguments),
        isMainScreen(),
        getCurrentScreenName()
    )

    private fun getLatestSearchesParams() = parametersOf(
        advertListDataDelegate.getAdvertListData(arguments),
        isMainScreen()
    )

    /**
     * Order matters here. The list view comes first because it creates the adapter that
     * initNativeAd hooks into and owns the inner refresh layout that initSwipeRefreshLayout may
     * choose. initToolbar builds the state manager.
     */
    private fun initViews(view: View) {
        initAdvertListView(view)
        initNativeAd()
        initToolbar(view)

        menuView = view.findViewById(R.id.fragment_list_advert_menu_view)
        categoryView = view.findViewById(R.id.fragment_list_advert_category_view)

        initSwipeRefreshLayout(view)
        initLatestSearchView(view)

        rootContainer = view.findViewById(R.id.fragment_list_advert_root_container)
        headerView = view.findViewById(R.id.fragment_list_advert_header_text_view)
        topNoInternetConnectionErrorView =
            view.findViewById(R.id.fragment_list_advert_top_error)
        sortChipsView = view.findViewById(R.id.fragment_list_sort_chips_view)
        sortChipsDividerView = view.findViewById(R.id.fragment_list_sort_chips_divider_view)
        // Converted to float once, for every later elevation change.
        toolbarElevation =
            resources.getDimensionPixelSize(kz.albevo.message.R.dimen.elevation_4).toFloat()
        saveSearchButton = view.findViewById(R.id.fragment_list_advert_save_search_button)
        customizableBannerView = view.findViewById(R.id.fragment_list_advert_custombizable_banner)
        bottomPinnedArticleView = view.findViewById(R.id.fragment_list_advert_bottom_pinned_article_view)

        fastFiltersView = view.findViewById(R.id.fragment_list_advert_fast_filters_view)
        // The clicked view itself is passed to the fast filter view model.
        fastFiltersView.setOnClickListener { fastFilterViewModel.onFastFilterClicked(it) }
    }

    /**
     * Exactly one of the two refresh layouts ends up enabled, and the field points at it, so
     * listeners and loaders use the right one. This method depends on advertListView already being
     * set.
     */
    private fun initSwipeRefreshLayout(view: View) {
        val networkAwareSwipeRefreshLayout: SwipeRefreshLayout =
            view.findViewById(R.id.fragment_list_advert_swipe_refresh)
        val listViewSwipeRefreshLayout = advertListView.getSwipeRefreshLayout()
        // Main and hot screens refresh with the outer layout, other lists with their own one
        if (isMainScreen() || advertListViewModel.isHot()) {
            listViewSwipeRefreshLayout.isEnabled = false
            networkAwareSwipeRefreshLayout.isEnabled = true
            swipeRefreshLayout = networkAwareSwipeRefreshLayout
        } else {
            networkAwareSwipeRefreshLayout.isEnabled = false
            listViewSwipeRefreshLayout.isEnabled = true
            swipeRefreshLayout = listViewSwipeRefreshLayout
        }
    }

    /**
     * Latest search clicks carry the current screen name. While the carousel scrolls, the
     * installed child-scroll callback disables refresh and reports the child as able to scroll up,
     * so a pull cannot start a refresh. Each scroll-state report from the carousel replaces that
     * callback.
     */
    private fun initLatestSearchView(view: View) {
        latestSearchesView = view.findViewById(R.id.fragment_list_advert_latest_searches_view)
        latestSearchesView.apply {
            setOnLatestSearchClickedCallback { data ->
                latestSearchesViewModel.onLatestSearchClicked(data, getCurrentScreenName())
            }
            setOnScrollActiveCallback { isActive ->
                swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
                    swipeRefreshLayout.isEnabled = !isActive
                    isActive
                }
            }
        }
    }

    /**
     * Must run after initViews, since every view it touches is lateinit. The refresh listener goes
     * to the layout chosen by initSwipeRefreshLayout.
     */
    private fun initListeners() {
        menuView.setListener(this@AdvertListFragment)
        menuView.setVisibilityListener(this@AdvertListFragment)
        menuView.setErrorListener(this@AdvertListFragment)
        categoryView.setListener(this@AdvertListFragment)
        categoryView.setViewErrorListener(this@AdvertListFragment)
        swipeRefreshLayout.setOnRefreshListener(this@AdvertListFragment)
        topNoInternetConnectionErrorView.setOnReloadButtonClickListener(this@AdvertListFragment)
        sortChipsView.selectedListener = this@AdvertListFragment
        saveSearchButton.setOnClickListener(this@AdvertListFragment)
        bottomPinnedArticleView.setOnNewArticleClickListener(this@AdvertListFragment)
    }

    /**
     * All listeners point back at this fragment. Setting the adapter here creates it through the
     * lazy delegate.
     */
    private fun initAdvertListView(view: View) {
        advertListView = view.findViewById(R.id.fragment_list_advert_list_view)
        advertListView.also {
            it.setOnAdvertSelectedListener(this@AdvertListFragment)
            it.setOnSavedSearchBannerClickedListener(this@AdvertListFragment)
            it.setOnOwnAdvertPromoteBannerClickedListener(this@AdvertListFragment)
            it.setOnNeedsToLoadMoreListener(this)
            it.setOnProlongViewVisibilityListener(this@AdvertListFragment)
            it.setOnScrollListener(this@AdvertListFragment)
            it.setOnLastCompletelyVisibleAdvertisementChangedListener(
                this@AdvertListFragment
            )
            it.setOnListSizeChanged(this@AdvertListFragment)
            it.setOnNewsClickListener(this@AdvertListFragment)
            it.setAdapter(advertListAdapter)
        }
        handleRecyclerViewPadding()
    }

    /**
     * Only a hot selected category gets the extra top padding. Other lists keep the layout's
     * padding.
     */
    private fun handleRecyclerViewPadding() {
        if (advertListViewModel.isSelectedCategoryHot()) {
            advertListView.setRecyclerViewPaddingTop(
                resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_12x)
            )
        }
    }

    /**
     * Without a context no loader is created, and refreshNativeAd then does nothing. The loader
     * holds the application context, feeds loaded ads to the adapter's callback, and starts one
     * load at once.
     */
    private fun initNativeAd() {
        val context = context?.applicationContext ?: return

        nativeAdLoader = NativeAdLoader(context).apply {
            setNativeAdLoadListener(advertListAdapter.getNativeCallback())
            loadAd(adRequestConfiguration)
        }
    }

    private fun refreshNativeAd() {
        nativeAdLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * The app bar's offset listener drives swipe refresh, elevation and collapse tracking. Screens
     * other than main also get the dropdown menu button.
     */
    private fun initToolbar(view: View) {
        appBarLayout = view.findViewById(R.id.fragment_list_advert_appbar)
        appBarLayout.addOnOffsetChangedListener(this)
        collapsingToolbarLayout = view.findViewById(R.id.fragment_list_advert_collapsing_toolbar)
        toolbar = view.findViewById(R.id.fragment_list_advert_toolbar)
        toolbar.setClickListener(this)
        initAdvertListStateManager(toolbar)

        if (!isMainScreen()) {
            toolbar.showDropdownMenuButton()
        }
    }

    /**
     * The state manager is taken from the fragment's Koin scope, with this fragment (as the
     * AdvertListBarView) and the toolbar as parameters. updateUserAction later feeds it user
     * actions.
     */
    private fun initAdvertListStateManager(toolbar: AdvertListToolbar) {
        stateManager = getKoinScope().get {
            parametersOf(this@AdvertListFragment, toolbar)
        }
    }

    /**
     * Does nothing while the list is already on top. The initialization checks let it run from
     * navigation events or tab reselects without touching views that were never looked up.
     */
    private fun scrollToTop() {
        if (isListOnTopPosition) {
            return
        }

        if (::advertListView.isInitialized) {
            advertListView.scrollToPosition(0)
        }
        if (::appBarLayout.isInitialized) {
            appBarLayout.setExpanded(true, true)
        }
    }

    /**
     * All observers use the view lifecycle, so they stop with the view. The two fast filter
     * collections are launched in the view's scope but repeat on the fragment's lifecycle,
     * restarting each time it reaches STARTED. On screens other than main, takeIf gives null and
     * the block ends at once.
     */
    private fun initViewModel() {
        val lifecycleOwner = viewLifecycleOwner
        tilesViewModel.menuItemsLiveData.observeOnce(lifecycleOwner) {
            handleMenuItems(it)
        }
        tilesViewModel.bannerTileLiveData.observeOnce(lifecycleOwner) {
            handleBannerTile(banner = it)
        }
        tilesViewModel.navigationLiveData.observeOnce(lifecycleOwner) {
            handleNavigation(it)
        }
        latestSearchesViewModel.latestSearchesLiveData.observeNonNull(lifecycleOwner) {
            handleLatestSearchesData(it)
        }
        latestSearchesViewModel.navigationLiveData.observeOnce(lifecycleOwner) {
            handleNavigation(it)
        }
        lifecycleOwner.lifecycleScope.launch {
            this@AdvertListFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fastFilterViewModel.takeIf { isMainScreen() }
                    ?.fastFiltersViewStateFlow
                    ?.onEach { handleFastFiltersViewState(it) }
                    ?.collect()
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            this@AdvertListFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fastFilterViewModel.takeIf { isMainScreen() }
                    ?.navigationSharedFlow
                    ?.onEach { handleNavigation(it) }
                    ?.collect()
            }
        }
        advertListViewModel.bannerTargetingParamsLiveData.observeNonNull(lifecycleOwner) {
            handleBannerSetup(it)
        }
        advertListViewModel.getAdvertListUserActionLiveData().observeNonNull(lifecycleOwner) {
            updateUserAction(newUserAction = it)
        }
        advertListViewModel.getAdvertsListConfigurationLiveData().observeNonNull(lifecycleOwner) {
            handleAdvertListConfig(it)
        }
        advertListViewModel.animationLiveData.observeNonNull(lifecycleOwner) {
            handleAnimationData(it)
        }
        advertListViewModel.categoryItemsLiveData.observeOnce(lifecycleOwner) {
            handleCategoryItems(it)
        }
        advertListViewModel.loadErrorResultLiveData.observeOnce(lifecycleOwner) {
            handleAdvertListErrorResult(it.errorStubViewData)
        }
        advertListViewModel.fullEmptyListLiveData.observeOnce(lifecycleOwner) {
            handleFullEmptyView(it)
        }
        advertListViewModel.getNavigationLiveData().observeNonNull(lifecycleOwner) {
            handleNavigation(it)
        }
        advertListViewModel.getAdvertsListLiveData().observeNonNull(lifecycleOwner) {
            handleAdverts(it)
        }
        advertListViewModel.advertListViewStatus.observeNonNull(lifecycleOwner) {
            handleAdvertListViewStatus(it)
        }
        advertListViewModel.getAdvertsListLoadLiveData().observeNonNull(lifecycleOwner) {
            handleAdvertsLoaded(it)
        }
        advertListViewModel.getCurencyChangeLiveData().observeNonNull(lifecycleOwner) {
            handleCurrencyChange()
        }
        advertListViewModel.getTopErrorVisibilityLiveData().observeOnce(lifecycleOwner) {
            handleTopErrorVisibility(it)
        }
        advertListViewModel.getTopErrorLoadingLiveData().observeOnce(lifecycleOwner) {
            handleTopErrorLoadingVisibility(it)
        }
        advertListViewModel.advertListLoadedStateLiveData.observeOnce(lifecycleOwner) {
            handleAdvertsLoadedState(it)
        }
        advertListViewModel.showSortsLiveData.observeNonNull(lifecycleOwner) {
            handleShowSortLiveData(it)
        }
        advertListViewModel.saveSearchLiveData.observeOnce(lifecycleOwner) {
            handleSaveSearchResultType(it)
        }
        advertListViewModel.shouldShowSaveSearchButtonLiveData.observeNonNull(lifecycleOwner) {
            handleShouldShowSaveSearchButton(it)
        }
        advertListViewModel.shouldCollapseSaveSearchButtonLiveData.observeOnce(lifecycleOwner) {
            handleShouldCollapseSaveSearchButton(it)
        }
        advertListViewModel.npsStartLiveData.observeOnce(lifecycleOwner) {
            handleNpsStart(it)
        }
        advertListViewModel.favoriteAdvertsIdsLiveData.observeNonNull(lifecycleOwner) {
            handleFavoriteUpdate(it)
        }
        advertListViewModel.newsBlocksListLiveData.observeNonNull(lifecycleOwner) {
            handleNewsLoaded(it)
        }
        advertListViewModel.bottomArticleLiveData.observeOnce(lifecycleOwner) {
            handleBottomArticleLoaded(it)
        }
        // Query builder changes go to both the tiles and latest searches view models through a
        // plain observe.
        advertListViewModel.searchQueryBuilderLiveData.observe(lifecycleOwner) {
            tilesViewModel.onSqbChanged(it)
            latestSearchesViewModel.onSqbChanged(it)
        }
        advertListViewModel.searchIdLiveData.observe(lifecycleOwner) {
            latestSearchesViewModel.onSearchIdChanged(it)
        }
        advertListViewModel.newScreenDataLiveData.observeOnce(lifecycleOwner) {
            handleNewScreenData(it)
        }
        // Only the flag is stored here; onMenuVisible reads it.
        mainViewModel.homeNavigationEventLiveData.observeOnce(lifecycleOwner) {
            isOnHomeFragment = it
        }
    }

    private fun handleNewsLoaded(newsBlockViewData: List<NewsBlockViewData>) {
        advertListAdapter.setNewsViewData(newsBlockViewData)
    }

    private fun handleBottomArticleLoaded(newsData: NewsData?) {
        bottomPinnedArticleView.updatePinnedArticle(newsData)
    }

    /**
     * Restores a saved status without animation: the app bar expansion first, then the list
     * manager state.
     */
    private fun handleAdvertListViewStatus(status: AdvertListViewStatus) {
        appBarLayout.setExpanded(status.isFullExpanded, false)
        advertListView.setState(status.listManagerState)
    }

    private fun handleFavoriteUpdate(favAdvertsIds: List<Long>) {
        advertListAdapter.updateDataFromList(favAdvertsIds)
    }

    /**
     * Null data hides the fast filters view; any other value shows it.
     */
    internal fun handleFastFiltersViewState(data: FastFiltersViewData?) {
        fastFiltersView.setFastFilters(data)
        fastFiltersView.visibility = if (data != null) View.VISIBLE else View.GONE
    }

    /**
     * A success with no searches hides the view, just like a failure.
     */
    private fun handleLatestSearchesData(state: LatestSearchesDataState) {
        when (state) {
            is LatestSearchesDataState.Success ->
                when {
                    state.latestSearchesData.searches.isNotEmpty() ->
                        showLatestSearches(state.latestSearchesData)
                    else -> hideLatestSearches()
                }
            is LatestSearchesDataState.Failed -> hideLatestSearches()
        }
    }

    /**
     * The state manager receives the action before the tiles view model is told about it.
     */
    private fun updateUserAction(newUserAction: AdvertListUserAction) {
        stateManager.onUserAction(newUserAction)
        tilesViewModel.onLastAdvertUserActionChanged(
            userAction = newUserAction,
        )
    }

    /**
     * The factory builds the fragment for the new screen data, which then replaces this one's
     * content in the parent.
     */
    internal fun handleNewScreenData(screenData: ScreenData) {
        val fragment = advertListFactory.getListFragment(screenData)
        replaceContentInParent(fragment, true)
    }

    /**
     * Keeps the ads flag and banner params in the adapter in line with the configuration, and
     * stores the category id for getCategoryId.
     */
    private fun handleAdvertListConfig(advertListConfiguration: AdvertListConfiguration) {
        advertListAdapter.setBannerTargetingParams(bannerTargetingParams)
        advertListAdapter.setIsAdsShown(advertListConfiguration.isAdsCanBeShown)
        selectedCategoryId = advertListConfiguration.categoryId
    }

    private fun handleAnimationData(animation: AdvertListLoadingAnimation) {
        when (animation) {
            is AdvertListLoadingAnimation.Advert -> handleLoadersAnimation(animation)
        }
    }

    /**
     * Starting and stopping go through the base loaders by id.
     */
    private fun handleLoadersAnimation(animation: AdvertListLoadingAnimation.Advert) {
        if (animation.isAnimating) {
            startLoader(animation.loaderId)
        } else {
            // Loader 3 is shown by the swipe refresh layout
            if (animation.loaderId == 3) {
                swipeRefreshLayout.isRefreshing = false
            }

            stopLoader(animation.loaderId)
        }
    }

    /**
     * Null hides the banner. Every color string must be one Color.parseColor accepts, such as
     * "#RRGGBB", or it throws IllegalArgumentException. Labels are localized through LocaleHelper.
     */
    private fun handleBannerTile(banner: TilesBanner?) {
        if (banner == null) {
            hideCustomizableBanner()
            return
        }
        customizableBannerView.setConfiguration(
            config = CustomizableBannerViewConfigData(
                buttonConfig = CustomizableBannerViewButtonConfig(
                    buttonText = LocaleHelper.getLabel(banner.button.text),
                    buttonTextColor = Color.parseColor(banner.button.textColor),
                    buttonBackgroundColor = Color.parseColor(banner.button.backgroundColor),
                ),
                titleTextConfig = CustomizableBannerViewTextConfig(
                    text = LocaleHelper.getLabel(banner.title.text),
                    textColor = Color.parseColor(banner.title.textColor),
                    textSize = banner.title.textSize,
                ),
                imageUrl = banner.imageUrl,
                backgroundColor = Color.parseColor(banner.backgroundColor),
                webViewData = banner.webViewData,
            )
        )
        // Each banner delivery installs a new click listener bound to that banner.
        customizableBannerView.setOnButtonClickListener { tilesViewModel.onCustomizableBannerViewClicked(banner) }
        // The configuration is always applied, but showCustomizableBanner still keeps the banner
        // hidden off the main screen or when the credit calculator flag is off.
        showCustomizableBanner()
    }

    internal fun handleMenuItems(menuItems: List<Tile>) {
        menuView.setMenuItems(menuItems)
    }

    internal fun handleCategoryItems(categoryItems: List<CategoryViewItem>) {
        categoryView.setCategories(categoryItems)
    }

    /**
     * The error stub replaces the full empty view, its progress stops, and its reload button gets
     * errorReloadClickListener. The view model is then told that the error was shown.
     */
    private fun handleAdvertListErrorResult(stubViewData: ErrorStubViewData) {
        handleErrorStubViewVisibility(true)
        handleFullEmptyViewVisibility(false)
        advertListView.setErrorStubViewProgress(false)
        advertListView.setErrorStubView(stubViewData, errorReloadClickListener)
        advertListViewModel.onErrorShown()
    }

    /**
     * The reverse of the error case: the full empty view replaces the error stub. Its search
     * button, if shown, runs onSearchButtonClicked.
     */
    private fun handleFullEmptyView(showSearchButton: Boolean) {
        handleFullEmptyViewVisibility(true)
        handleErrorStubViewVisibility(false)
        advertListView.setErrorStubViewProgress(false)
        advertListView.setFullEmptyView(showSearchButton) { onSearchButtonClicked() }
    }

    /**
     * Showing the stub paints the container white. Hiding it leaves the color as is, and
     * handleAdverts resets it to transparent.
     */
    private fun handleErrorStubViewVisibility(isErrorStubViewVisible: Boolean) {
        advertListView.setErrorStubViewVisibility(isErrorStubViewVisible)
        if (isErrorStubViewVisible) {
            advertListView.setAdvertisementListContainerColor(requireContext().getColorCompat(R.color.app_white))
        }
    }

    /**
     * Showing the full empty view also hides the sort chips and divider and paints the container
     * white. Hiding it restores none of these.
     */
    private fun handleFullEmptyViewVisibility(isFullEmptyViewVisible: Boolean) {
        advertListView.setFullEmptyViewVisibility(isFullEmptyViewVisible)
        if (isFullEmptyViewVisible) {
            sortChipsView.gone()
            sortChipsDividerView.gone()
            advertListView.setAdvertisementListContainerColor(requireContext().getColorCompat(R.color.app_white))
        }
    }

    /**
     * Navigation from the advert list, tiles, latest searches and fast filters view models all
     * ends here. Each case opens a screen, scrolls to the top, or finishes the activity after a
     * saved search.
     */
    internal fun handleNavigation(navigation: AdvertListNavigation) {
        when (navigation) {
            is AdvertListNavigation.AdvertDetails -> openAdvertDetails(navigation)
            is AdvertListNavigation.Search -> openSearch(navigation)
            is AdvertListNavigation.DropdownMenu -> openDropdownMenu()
            is AdvertListNavigation.SectionSelection -> openSection(navigation)
            is AdvertListNavigation.SectionGroupSelection -> openGroupSection(navigation)
            is AdvertListNavigation.CategoryHotSelection -> openHotByCategory(navigation)
            is AdvertListNavigation.CategorySelection -> openCategoryResultById(navigation.category)
            is AdvertListNavigation.PostAdvert -> openPostAdvert(navigation)
            is AdvertListNavigation.DeepLink -> openDeepLink(navigation)
            is AdvertListNavigation.SearchResult -> openNewAdvertList(navigation)
            is AdvertListNavigation.LatestSearchResult -> openLatestSearchAdvertList(navigation)
            is AdvertListNavigation.DynamicWebView -> openDynamicWebView(navigation)
            is AdvertListNavigation.CreditCalculatorWebView -> openCreditCalculatorWebView()
            is AdvertListNavigation.ScrollToTop -> scrollToTop()
            is AdvertListNavigation.FinishSaveSearchScreen -> activity?.finish()
            is AdvertListNavigation.OwnAdvertPromoteSelected -> openOwnAdvertPromote(navigation)
            is AdvertListNavigation.NewsWebView -> openNewsWebView(navigation)
            is AdvertListNavigation.FastFilterSearchResult -> openFastFilterSearchAdvertList(navigation)
        }
    }

    /**
     * Nothing happens when the result intent has no "builder" extra.
     */
    private fun openNewAdvertList(navigation: AdvertListNavigation.SearchResult) {
        val builder = navigation.data.getParcelableExtra<SearchQueryBuilder>("builder")

        when {
            builder != null -> {
                val fragment = advertListRouter.createInstance(
                    searchQueryBuilder = builder,
                )
                // If screen is Hot category then don`t tap backPressed else tap twice
                if (!advertListViewModel.isHot()) {
                    fragmentManager?.popBackStack()
                }
                replaceContentInParent(fragment, true)
            }
        }
    }

    /**
     * The new list carries the latest search id, date and source, so it keeps that context.
     */
    private fun openLatestSearchAdvertList(navigation: AdvertListNavigation.LatestSearchResult) {
        val fragment = advertListRouter.createInstance(
            searchQueryBuilder = navigation.builder,
            initialAnalyticsSource = navigation.source,
            latestSearchDate = navigation.latestSearchDate,
            latestSearchId = navigation.latestSearchId,
            latestSearchSource = navigation.latestSearchSource,
        )
        // If screen is Hot category then don`t tap backPressed else tap twice
        if (!advertListViewModel.isHot()) {
            fragmentManager?.popBackStack()
        }
        replaceContentInParent(fragment, true)
    }

    /**
     * Unlike the other search result cases, no back-stack entry is popped first.
     */
    private fun openFastFilterSearchAdvertList(navigation: AdvertListNavigation.FastFilterSearchResult) {
        replaceContentInParent(
            advertListRouter.createInstance(
                searchQueryBuilder = navigation.builder,
                initialAnalyticsSource = navigation.initialAnalyticSource,
            ),
            true,
        )
    }

    /**
     * Returns early without a context. An empty search id becomes null. The activity, not this
     * fragment, starts the details screen, so the result goes to the activity.
     */
    private fun openAdvertDetails(navigation: AdvertListNavigation.AdvertDetails) {
        val context = context ?: return
        val initialAnalyticsSource = arguments?.getString("initial_analytics_source_key")

        val advertDetailsAnalyticsData = AdvertDetailsAnalyticsData(
            listType = navigation.listType,
            initialAnalyticsSource = initialAnalyticsSource,
            searchId = navigation.searchId?.takeIf { it.isNotEmpty() },
            latestSearchId = navigation.latestSearchId,
            latestSearchSource = navigation.latestSearchSource,
            isNewestAdvert = navigation.isNewestAdvert,
            isGreatPrice = navigation.isGreatPrice,
            isOnBazaar = navigation.isOnBazaar,
            hasDiscount = navigation.hasDiscount,
            categoryName = navigation.categoryName,
        )

        val intent = advertDetailsActivityRouter.createIntent(
            context = context,
            advertisement = navigation.advert,
            advertDetailsSource = getAdvertDetailsSource(),
            source = getCurrentScreenName(),
            analyticsData = advertDetailsAnalyticsData,
            happinessMetricsKey = navigation.happinessMetricsKey
        )
        activity?.startActivityForResult(intent, 98)
    }

    /**
     * The search screen learns whether the user came from a filtered list from the state manager's
     * current state. The bottom navigation is hidden before the switch and shown again by
     * onViewCreated on return.
     */
    private fun openSearch(navigation: AdvertListNavigation.Search) {
        val queryBuilder = navigation.builder
        val source = navigation.source
        val fromFilteredAdvertList = stateManager.currentState is FilteredState
        val fragment = searchRouter.createInstance(
            builder = queryBuilder,
            categoryName = navigation.categoryName,
            source = source,
            isFromFilteredState = fromFilteredAdvertList,
        )
        bottomNavigationStateListener?.onHideBottomNavigation()
        replaceContentInParent(fragment, true)
    }

    private fun openDropdownMenu() {
        val dropdownMenuFragment = dropdownMenuRouter.createDropdownMenuFragment()
        addContentToParentFragment(dropdownMenuFragment, true)
    }

    /**
     * The section item must be a Tile, or the cast throws ClassCastException. The categories view
     * is reported after the new list replaces this one.
     */
    private fun openSection(navigation: AdvertListNavigation.SectionSelection) {
        val advertListFragment = advertListRouter.createInstance(navigation.sectionItem as Tile)
        replaceContentInParent(advertListFragment, true)
        tilesViewModel.onCategoriesViewed(navigation.sectionItem as Tile)
    }

    private fun openGroupSection(navigation: AdvertListNavigation.SectionGroupSelection) {
        val fragment = sectionGroupRouter.createFragment(
            toolbarTitle = navigation.sectionGroupItem.title,
            sectionGroup = navigation.sectionGroupItem
        )
        replaceContentInParent(fragment, true)
        tilesViewModel.onCategoriesViewed(navigation.sectionGroupItem as Tile)
    }

    /**
     * Only search category items with a non-null category open a hot list; anything else is
     * ignored.
     */
    private fun openHotByCategory(navigation: AdvertListNavigation.CategoryHotSelection) {
        if (navigation.categoryItem !is SearchCategoryViewItem) {
            return
        }

        if (navigation.categoryItem.category == null) {
            return
        }

        val categoryListFragment = advertListRouter.createInstance(
            navigation.categoryItem.category!!
        )

        replaceContentInParent(categoryListFragment, true)
    }

    private fun openCategoryResultById(category: Tile.CategoryTile) {
        val advertListFragment = advertListRouter.createInstance(category.id, category.name)
        replaceContentInParent(advertListFragment, true)
    }

    /**
     * After a search or a category selection, the create screen gets the category id from the
     * arguments. Any other user action opens it without one. Returns early without a context.
     */
    private fun openPostAdvert(navigation: AdvertListNavigation.PostAdvert) {
        val context = context ?: return

        when (navigation.advertListUserAction) {
            is AdvertListUserAction.Searched, is AdvertListUserAction.SelectedCategory -> {
                val categoryId = getSelectedCategoryId()
                val postAdvertIntent = advertCreateRouter.intentForCreate(
                    context,
                    categoryId,
                    source = navigation.source
                )
                startActivity(postAdvertIntent)
            }
            else -> {
                val postAdvertIntent = advertCreateRouter.intentForCreate(
                    context,
                    source = navigation.source
                )
                startActivity(postAdvertIntent)
            }
        }
    }

    /**
     * runCatching swallows failures, such as no app being able to handle the link, so an unusable
     * deep link does nothing.
     */
    private fun openDeepLink(navigation: AdvertListNavigation.DeepLink) {
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(navigation.deepLink))
            startActivity(intent)
        }
    }

    /**
     * requireContext throws if the fragment is not attached. The result comes back in
     * handleCreditCalculatorWebViewResult.
     */
    private fun openCreditCalculatorWebView() {
        val context = requireContext()
        val intent = creditCalculatorWebViewRouter.createIntent(context)
        creditCalculatorWebViewActivityLauncher.launch(intent)
    }

    /**
     * An empty endpoint opens nothing.
     */
    private fun openDynamicWebView(navigation: AdvertListNavigation.DynamicWebView) {
        if (navigation.webViewData.endpoint.isEmpty()) return

        val context = requireContext()
        val intent = dynamicWebViewRouter.createIntent(
            context = context,
            webViewEndpoint = navigation.webViewData.endpoint,
            title = navigation.webViewData.title,
        )
        dynamicWebViewActivityLauncher.launch(intent)
    }

    private fun openNewsWebView(navigation: AdvertListNavigation.NewsWebView) {
        val context = requireContext()
        val intent = newsWebViewRouter.createIntent(context, navigation.webViewPath, navigation.newsWebViewSource)
        newsWebViewActivityLauncher.launch(intent)
    }

    private fun openOwnAdvertPromote(navigation: AdvertListNavigation.OwnAdvertPromoteSelected) {
        val context = requireContext()
        val intent = motivationRouter.createIntent(context, navigation.motivationData)
        motivationActivityLauncher.launch(intent)
    }

    /**
     * Only RESULT_OK is acted on; canceled results are ignored.
     */
    internal fun handleCreditCalculatorWebViewResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK ->
                advertListViewModel.onCreditCalculatorWebViewReturned()
        }
    }

    /**
     * Only RESULT_OK with extras is handled. getInt gives 0 when the filter key is absent, so 0
     * means no filter. A value such as 5 opens the search with listOf(5) and the
     * "dynamic_web_view" source, then returns from the whole method, skipping the NPS event.
     * Otherwise a non-empty NPS event string is passed to the view model.
     */
    internal fun handleDynamicWebViewResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK ->
                activityResult.data?.extras?.let { extras ->
                    extras.getInt("openFilterScreenKey")
                        .takeIf { it != 0 }
                        ?.let { categoryId ->
                            return handleSearchButtonClicked(
                                categoryIds = listOf(categoryId),
                                source = "dynamic_web_view"
                            )
                        }
                    extras.getString("npsIndependentEventKey")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { advertListViewModel.onDynamicWebViewReturned(it) }
                }
        }
    }

    /**
     * A non-empty NPS event string from a successful return goes to the view model; anything else
     * is ignored.
     */
    internal fun handleNewsWebViewResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK ->
                activityResult.data?.extras?.let { extras ->
                    extras.getString("npsIndependentEventKey")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { advertListViewModel.onNewsWebViewReturned(it) }
                }
        }
    }

    /**
     * Only a successful return from the motivation screen is reported.
     */
    internal fun handleMotivationResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK ->
                advertListViewModel.onMotivationScreenReturned()
        }
    }

    /**
     * A successful result hides the error stub and the full empty view, and drops the white
     * container background.
     */
    private fun handleAdverts(advertsSearchViewDataList: AdvertsSearchViewDataList) {
        handleErrorStubViewVisibility(false)
        handleFullEmptyViewVisibility(false)
        advertListView.setErrorStubViewProgress(false)
        advertListView.setAdvertisementListContainerColor(Color.TRANSPARENT)

        // A non-empty adapter means this result replaces earlier content. The adapter is cleared,
        // scrolled to the start and the app bar expanded before new items are added.
        if (!advertListAdapter.isEmpty()) {
            advertListAdapter.clear()
            advertListView.scrollToPosition(0)
            appBarLayout.setExpanded(true)
        }

        advertListAdapter.setBannerTargetingParams(bannerTargetingParams)
        advertListAdapter.setIsTitleShown(advertsSearchViewDataList.similarAdverts.isNotEmpty())
        advertListAdapter.setRecommendedByRegionTitleBlock(advertsSearchViewDataList.recommendByRegionBlock)
        advertListAdapter.setRecommendedByPriceTitleBlock(advertsSearchViewDataList.recommendByPriceBlock)

        // True when no advert has an empty source. That includes an empty adverts list, since none
        // returns true on empty input.
        val hasMoreThanOneSource = advertsSearchViewDataList.adverts.none {
            it.source.isEmpty()
        }

        // Passes the current advert count, and allows the promote banner only when the adapter has
        // none yet.
        val createItems = itemFabric.createFromSearchAdvertsWithSimilar(
            advertsSearchViewDataList,
            advertListAdapter.getAdvertsCount(),
            !advertListAdapter.isOwnAdvertPromoteBannerAdded(),
        ).toMutableList()
        // The HalfEmptyListItem goes in at index 0, ahead of every other item, and the sort
        // divider is hidden.
        if (hasMoreThanOneSource) {
            createItems.add(0, HalfEmptyListItem())
            sortChipsDividerView.gone()
        }
        advertListAdapter.addItems(createItems)
        // Scroll flags are set only after the items are added, and that call expands the app bar
        // again.
        handleCollapsingToolbarScrollFlagState()
    }

    /**
     * A true value also tells the latest searches view model that the list has loaded. False only
     * updates the flag.
     */
    private fun handleAdvertsLoadedState(areAdvertsLoaded: Boolean) {
        isAdvertsLoaded = areAdvertsLoaded
        if (areAdvertsLoaded) {
            latestSearchesViewModel.onAdvertListLoaded()
        }
    }

    private fun handleShowSortLiveData(sortItems: List<Sort>) {
        sortChipsView.submitItems(sortItems)
    }

    private fun handleShouldShowSaveSearchButton(shouldShow: Boolean) {
        saveSearchButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * True runs the button's collapse animation, and false reverts it.
     */
    private fun handleShouldCollapseSaveSearchButton(shouldCollapse: Boolean) {
        when (shouldCollapse) {
            true -> saveSearchButton.startAnimation()
            false -> saveSearchButton.revertAnimation()
        }
    }

    /**
     * The four saved or rejected outcomes all remove the save search banners and hide the button.
     * Only SuccessAuto uses the succeeded dialog; the other three use the failed dialog. Failed
     * shows a snackbar of the matching kind when data is present. Other types are ignored.
     */
    private fun handleSaveSearchResultType(resultType: SaveSearchResultType) {
        when (resultType) {
            is SaveSearchResultType.SuccessAuto -> {
                advertListAdapter.removeSaveSearchBanners()
                saveSearchButton.gone()
                succeededDialogRouter.createFragment(resultType.saveSearchViewData)
                    .show(childFragmentManager, null)
            }

            is SaveSearchResultType.SuccessRestCategory -> {
                advertListAdapter.removeSaveSearchBanners()
                saveSearchButton.gone()
                failedDialogRouter.createFragment(resultType.saveSearchViewData)
                    .show(childFragmentManager, null)
            }

            is SaveSearchResultType.WideSearch -> {
                advertListAdapter.removeSaveSearchBanners()
                saveSearchButton.gone()
                failedDialogRouter.createFragment(resultType.saveSearchViewData)
                    .show(childFragmentManager, null)
            }

            is SaveSearchResultType.LimitReached -> {
                advertListAdapter.removeSaveSearchBanners()
                saveSearchButton.gone()
                failedDialogRouter.createFragment(resultType.saveSearchViewData)
                    .show(childFragmentManager, null)
            }

            is SaveSearchResultType.Failed -> {
                resultType.snackBarData?.let {
                    when (it) {
                        is SingleLineSnackBarData -> showSingleLineSnackBar(it)
                        is MultiLineSnackBarData -> showMultiLineSnackBar(it)
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * The three NPS types open the dialog without events. The CSAT and CES types pass their
     * independent events. The two web view types go through showDynamicWebViewCsatCes, which drops
     * empty event lists. A type matching no branch shows nothing.
     */
    private fun handleNpsStart(npsData: AdvertListNpsData) {
        when {
            npsData is AdvertListNpsData.FilterSearchListingNps ||
                npsData is AdvertListNpsData.HotSectionListingNps ||
                npsData is AdvertListNpsData.HotCategoryListingNps ->
                showHappinessMetricsBottomSheetDialog(npsData)

            npsData is AdvertListNpsData.MainSearchListingCsat ->
                showHappinessMetricsBottomSheetDialog(npsData, npsData.independentEvents)

            npsData is AdvertListNpsData.HotSectionListingCsat ->
                showHappinessMetricsBottomSheetDialog(npsData, npsData.independentEvents)

            npsData is AdvertListNpsData.HotCategoryListingCsat ->
                showHappinessMetricsBottomSheetDialog(npsData, npsData.independentEvents)

            npsData is AdvertListNpsData.FilterSearchListingCsat ->
                showHappinessMetricsBottomSheetDialog(npsData, npsData.independentEvents)

            npsData is AdvertListNpsData.FilterInteractedCes ->
                showHappinessMetricsBottomSheetDialog(npsData, npsData.independentEvents)

            npsData is AdvertListNpsData.CreditCalculatorCes ->
                showHappinessMetricsBottomSheetDialog(npsData, npsData.independentEvents)

            npsData is AdvertListNpsData.DynamicWebView ->
                showDynamicWebViewCsatCes(npsData, npsData.independentEvents)

            npsData is AdvertListNpsData.NewsWebView ->
                showDynamicWebViewCsatCes(npsData, npsData.independentEvents)
        }
    }

    /**
     * The in-app review handler is attached to the activity before the dialog is built and stays
     * attached until onDestroyView. Events are set only when a list is given, and the dialog is
     * shown in the child fragment manager.
     */
    private fun showHappinessMetricsBottomSheetDialog(
        npsData: AdvertListNpsData,
        events: List<String>? = null,
    ) {
        val npsListener = getAdvertListNpsListenerController(
            source = npsData.npsSource,
            categoryId = npsData.categoryId,
        )
        val inAppReviewData = npsInAppReviewRepository.getInAppReviewData(npsData.inAppReviewData)
        npsInAppReviewHandler.attach(requireActivity())
        val dialogFragment = npsBottomSheetDialogRouter.createDialogFragment(
            npsData.npsPage,
            inAppReviewData,
            npsData.sectionLabel,
            npsData.categoryLabel
        )
        events?.let { dialogFragment.setNpsEvents(it) }
        dialogFragment.setNpsViewListener(npsListener)
        dialogFragment.setInAppReviewListener(npsInAppReviewHandler)
        dialogFragment.show(childFragmentManager, null)
    }

    private fun showDynamicWebViewCsatCes(
        npsData: AdvertListNpsData,
        events: List<String>,
    ) {
        // No dialog is shown when the web view produced no events.
        if (events.isEmpty()) return
        showHappinessMetricsBottomSheetDialog(npsData, events)
    }

    /**
     * Builds a new presenter for each dialog, carrying the NPS source and category id into its
     * event params.
     */
    private fun getAdvertListNpsListenerController(
        source: NpsSource,
        categoryId: String? = null,
    ) = AdvertListNpsViewPresenter(
        source = source,
        categoryId = categoryId,
        npsEventHandler = baseNpsEventHandler,
    )

    /**
     * Requires the collapsing toolbar to sit directly in an AppBarLayout, or the cast throws. Hot
     * lists only scroll away. Other lists also come back on any upward scroll and snap to fully
     * shown or fully hidden. The app bar is expanded afterwards in both cases.
     */
    private fun handleCollapsingToolbarScrollFlagState() {
        (collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            if (advertListViewModel.isHot()) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        appBarLayout.setExpanded(true)
    }

    /**
     * Appends a further page. Unlike handleAdverts, it does not clear the adapter, reset the stub
     * views or insert a HalfEmptyListItem.
     */
    private fun handleAdvertsLoaded(advertsSearchViewDataList: AdvertsSearchViewDataList) {
        advertListAdapter.setBannerTargetingParams(bannerTargetingParams)
        advertListAdapter.setIsTitleShown(advertsSearchViewDataList.similarAdverts.isNotEmpty())
        advertListAdapter.setRecommendedByRegionTitleBlock(advertsSearchViewDataList.recommendByRegionBlock)
        advertListAdapter.setRecommendedByPriceTitleBlock(advertsSearchViewDataList.recommendByPriceBlock)
        val items = itemFabric.createFromSearchAdvertsWithSimilar(
            advertsSearchViewDataList,
            advertListAdapter.getAdvertsCount(),
            !advertListAdapter.isOwnAdvertPromoteBannerAdded(),
        )
        advertListAdapter.addItems(items)
    }

    /**
     * The second value is the refresh layout's enabled flag, which onOffsetChanged sets true only
     * at offset 0, so it records whether the app bar was fully expanded.
     * handleAdvertListViewStatus reads it back as isFullExpanded.
     */
    private fun getAdvertListViewStatus(): AdvertListViewStatus {
        return AdvertListViewStatus(
            advertListView.getState(),
            swipeRefreshLayout.isEnabled
        )
    }

    /**
     * Rebinds every item in the adapter after a currency change.
     */
    private fun handleCurrencyChange() {
        advertListAdapter.notifyDataSetChanged()
    }

    /**
     * The hidden state hides the error and resets the header title. It shows the header on the
     * main screen or a hot list, but not for a hot selected category, whose check comes first. The
     * refresh state shows the error and hides the header. The load-more state only makes the view
     * visible, without setting errorTextVisible or notifying the view model.
     */
    private fun handleTopErrorVisibility(topErrorState: AdvertListTopErrorState) {
        when (topErrorState) {
            is AdvertListTopErrorState.HiddenState -> {
                hideTopErrorView(topErrorState.isOnStart)
                handleHeaderViewTitleText()

                when {
                    isMainScreen() -> headerView.show()
                    advertListViewModel.isSelectedCategoryHot() -> headerView.gone()
                    advertListViewModel.isHot() -> headerView.show()
                    else -> headerView.gone()
                }
            }
            is AdvertListTopErrorState.RefreshState -> {
                showTopErrorView(topErrorState.isOnStart)
                headerView.gone()
            }
            is AdvertListTopErrorState.LoadMoreState ->
                topNoInternetConnectionErrorView.show()
        }
    }

    private fun handleTopErrorLoadingVisibility(topErrorLoading: AdvertListTopErrorLoading) {
        when (topErrorLoading) {
            is AdvertListTopErrorLoading.Shown -> showTopErrorLoadingView()
            is AdvertListTopErrorLoading.Hidden -> hideTopErrorLoadingView()
        }
    }

    /**
     * Each time the searches are shown, the view model logs a view with the screen name.
     */
    private fun showLatestSearches(latestSearchesData: LatestSearchesData) {
        latestSearchesView.setLatestSearches(latestSearchesData)
        latestSearchesView.show()
        latestSearchesViewModel.onLatestSearchesViewed(source = getCurrentScreenName())
    }

    private fun hideLatestSearches() {
        latestSearchesView.gone()
    }

    /**
     * The view model is told about the change unless it happens on start.
     */
    private fun hideTopErrorView(isOnStart: Boolean) {
        topNoInternetConnectionErrorView.gone()
        errorTextVisible = false
        if (isOnStart) return
        advertListViewModel.onTopErrorVisibilityChanged()
    }

    /**
     * On start, only the view is shown. If it was already visible, the view model is told at once.
     * Otherwise it is told after the next layout pass, once the view has been laid out.
     */
    private fun showTopErrorView(isOnStart: Boolean) {
        val isVisible = topNoInternetConnectionErrorView.isVisible()
        topNoInternetConnectionErrorView.show()
        errorTextVisible = true

        if (isOnStart) return

        if (isVisible) {
            advertListViewModel.onTopErrorVisibilityChanged()
            return
        }

        topNoInternetConnectionErrorView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    advertListViewModel.onTopErrorVisibilityChanged()
                    // OnGlobalLayoutListener does not remove itself by default, call it manually
                    topNoInternetConnectionErrorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    private fun showTopErrorLoadingView() {
        topNoInternetConnectionErrorView.startLoading()
    }

    private fun hideTopErrorLoadingView() {
        topNoInternetConnectionErrorView.stopLoading()
    }

    /**
     * Reads the remote boolean that gates the customizable banner.
     */
    private fun isCreditCalculatorEnabled(): Boolean {
        return fetcher.getBoolean("avtoelon_credit_calculator_banner_enabled")
    }

    /**
     * True whenever the arguments contain the search query builder key, whatever its value.
     */
    private fun isSearchScreen(): Boolean {
        return (arguments?.containsKey("search_query_builder_key") == true)
    }

    /**
     * @return true, if the fragment was added with a tag and is not a saved search screen
     */
    private fun isMainScreen(): Boolean {
        return tag != null && !isSavedSearchScreen()
    }

    /**
     * The main screen wins, so a tagged fragment is "main" even with search arguments. Saved
     * search and search both count as "listing", and the rest as "hot_listing".
     */
    private fun getCurrentScreenName(): String {
        return when {
            isMainScreen() -> "main"
            isSavedSearchScreen() || isSearchScreen() -> "listing"
            else -> "hot_listing"
        }
    }

    /**
     * Main is checked before hot. Any other list counts as a search result listing.
     */
    private fun getAdvertDetailsSource(): AdvertDetailsSource {
        return when {
            isMainScreen() -> AdvertDetailsSource.Main
            advertListViewModel.isHot() -> AdvertDetailsSource.HotListing
            else -> AdvertDetailsSource.ResultSearchListing
        }
    }

    /**
     * Bundle.getLong returns 0 when the key is absent, so null comes only from missing arguments.
     */
    private fun getSelectedCategoryId(): Long? {
        return arguments?.getLong("selected_category_id_key")
    }

    /**
     * The main screen shows the recommended adverts title; every other screen shows the hot
     * adverts title.
     */
    private fun handleHeaderViewTitleText() {
        headerView.text = if (isMainScreen()) {
            getText(R.string.layout_recommended_adverts_carousel_header_title_text)
        } else {
            getText(R.string.layout_hot_adverts_carousel_header_title_text)
        }
    }

    /**
     * Null category ids mean a plain search. The list view status is saved right after the click
     * so it can be restored.
     */
    private fun handleSearchButtonClicked(
        categoryIds: List<Int>? = null,
        source: String,
    ) {
        advertListViewModel.onSearchClicked(categoryIds, source)
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    /**
     * A hot selected category always keeps the elevation. Otherwise the toolbar is flat only at
     * offset 0; for example, offset -12 gives full elevation.
     */
    private fun handleToolbarElevation(offset: Int) {
        val isSelectedCategoryHot = advertListViewModel.isSelectedCategoryHot()
        if (isSelectedCategoryHot) {
            toolbar.elevation = toolbarElevation
            return
        }
        when (offset) {
            0 -> toolbar.elevation = 0f
            else -> toolbar.elevation = toolbarElevation
        }
    }

    /**
     * Both snackbar helpers show the message over the activity, using the data's duration and
     * theme.
     */
    private fun showSingleLineSnackBar(snackBarData: SingleLineSnackBarData) {
        customSnackBar(
            requireActivity(),
            snackBarData.duration,
            snackBarData.theme,
            SingleLineSnackBarConfig(snackBarData)
        ).show()
    }

    private fun showMultiLineSnackBar(snackBarData: MultiLineSnackBarData) {
        customSnackBar(
            requireActivity(),
            snackBarData.duration,
            snackBarData.theme,
            MultiLineSnackBarAction(snackBarData)
        ).show()
    }

    /**
     * Only stores the params. They reach the adapter with the next configuration or advert batch.
     */
    private fun handleBannerSetup(bannerTargetingParams: BannerTargetingParams) {
        this.bannerTargetingParams = bannerTargetingParams
    }

    /**
     * Returns the latest configuration's category id, or the default 2.
     */
    override fun getCategoryId(): Long = selectedCategoryId
}
