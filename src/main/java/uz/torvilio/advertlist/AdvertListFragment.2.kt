/*
 * Shows a paged list of adverts with a sections grid, a category strip, a collapsing search
 * toolbar, a filter button and native ads. It runs either as the main screen (added with a
 * fragment tag) or as a search or hot listing screen. User input from views, toolbar and adapter
 * is forwarded to AdvertListViewModel. The view model answers through LiveData streams, which the
 * fragment renders, turns into navigation, or hands to AdvertListStateManager as user actions. The
 * state manager in turn drives the show and hide callbacks of AdvertListBarView. The view model
 * and its observers are set up in onViewCreated, and onDestroyView tears them down.
 */
package uz.torvilio.advertlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.TorvilioBus
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.torvilio.BuildConfig
import uz.torvilio.R
import uz.torvilio.advert.details.AdvertDetailsActivity
import uz.torvilio.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.torvilio.advertlist.filter.AdvertListFilterButton
import uz.torvilio.advertlist.filter.AdvertListFilterButtonListener
import uz.torvilio.advertlist.filter.main.MainAdvertListFilterView
import uz.torvilio.advertlist.filter.main.MainAdvertListFilterViewClickListener
import uz.torvilio.advertlist.presentation.AdvertListDataDelegate
import uz.torvilio.advertlist.presentation.DefaultTopErrorAdvertListView
import uz.torvilio.advertlist.presentation.ProlongViewVisibilityListener
import uz.torvilio.advertlist.presentation.RentTermsDelegate
import uz.torvilio.advertlist.presentation.TopErrorReloadButtonListener
import uz.torvilio.advertlist.router.AdvertListRouter
import uz.torvilio.advertlist.state.AdvertListBarView
import uz.torvilio.advertlist.state.AdvertListStateManager
import uz.torvilio.advertlist.state.AdvertListUserAction
import uz.torvilio.advertlist.state.FilteredState
import uz.torvilio.advertlist.toolbar.DefaultSearchToolbar
import uz.torvilio.advertlist.toolbar.SearchToolbar
import uz.torvilio.advertlist.widget.AdvertisementListView
import uz.torvilio.analytics.Measure
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.presentation.categoryview.CategoryView
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.isVisible
import uz.torvilio.extensions.show
import uz.torvilio.favorite.FavoriteAdvertsFromAdvertListViewModel
import uz.torvilio.favorite.FavouriteAdvertsViewModel
import uz.torvilio.main.presentation.AppBarStateListener
import uz.torvilio.main.presentation.MainViewModel
import uz.torvilio.navigation.view.BottomNavigationStateListener
import uz.torvilio.post.create.AdvertCreateRouter
import uz.torvilio.search.presentation.SearchRouter
import uz.torvilio.search.specifysearch.presentation.SpecifySearchCategoryRouter
import uz.torvilio.searchresults.presentation.AdvertListConfiguration
import uz.torvilio.searchresults.presentation.AdvertListLoadingAnimation
import uz.torvilio.searchresults.presentation.AdvertListLoadingError
import uz.torvilio.searchresults.presentation.AdvertListSharedViewModel
import uz.torvilio.searchresults.presentation.AdvertListTopErrorLoading
import uz.torvilio.searchresults.presentation.AdvertListTopErrorState
import uz.torvilio.searchresults.presentation.AdvertListViewModel
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource
import uz.torvilio.searchresults.presentation.model.AdvertsSearchViewDataList
import uz.torvilio.searchresults.presentation.view.status.AdvertListViewStatus
import uz.torvilio.searchresults.presentation.view.status.SectionStatus
import uz.torvilio.sections.presentation.SectionSelectionRouter
import uz.torvilio.sections.presentation.SectionsView
import uz.torvilio.ui.adapter.advertlist.AdvertListAdapter
import uz.torvilio.ui.adapter.advertlist.AdvertListType
import uz.torvilio.ui.adapter.advertlist.ListItemFabric
import uz.torvilio.ui.adapter.advertlist.NativeAdBindListener
import uz.torvilio.ui.adapter.advertlist.NativeAdRequestParams
import uz.torvilio.ui.adapter.advertlist.OnSearchAdvertSelectedListener
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.ui.widget.BaseOnNeedsToLoadMoreListener

/**
 * Implements most of its listener interfaces itself, so each view wired in initListeners and
 * initAdvertListView calls back into this one instance. Nearly every callback just forwards to
 * advertListViewModel.
 */
class AdvertListFragment :
    BaseFragment(R.layout.fragment_list_advert),
    BaseOnNeedsToLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    AppBarLayout.OnOffsetChangedListener,
    AdvertisementListView.OnScrollListener,
    OnSearchAdvertSelectedListener,
    AdvertisementListView.OnListSizeChanged,
    SectionsView.SectionsViewItemListener,
    SectionsView.SectionsViewVisibilityListener,
    SectionsView.SectionsViewErrorListener,
    CategoryView.CategoryViewListener,
    CategoryView.CategoryViewErrorListener,
    SearchToolbar.SearchToolbarClickListener,
    AdvertListBarView,
    View.OnClickListener,
    TopErrorReloadButtonListener,
    ProlongViewVisibilityListener,
    NativeAdBindListener,
    AdvertListFilterButtonListener,
    MainAdvertListFilterViewClickListener {

    /**
     * Resolved through Koin's sharedViewModel, so the instance is shared with the host activity.
     * Only its sectionLiveData is observed here.
     */
    private val advertListSharedViewModel: AdvertListSharedViewModel by sharedViewModel()
    /**
     * Fragment-scoped and built with favoritesAdvertsViewModelParameters(). Its
     * advertisementLiveData feeds handleFavoriteUpdate, and onFavoriteIconClicked sends favourite
     * toggles to it.
     */
    private val favoritesAdvertsViewModel: FavouriteAdvertsViewModel by viewModel {
        favoritesAdvertsViewModelParameters()
    }
    /**
     * Activity-shared. Its homeNavigationEventLiveData sets isOnHomeFragment, which gates
     * section-view reporting.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    /**
     * Activity-shared. It is told about every favourite icon click after favoritesAdvertsViewModel
     * has updated the advert.
     */
    private val favoriteFromListViewModel: FavoriteAdvertsFromAdvertListViewModel by sharedViewModel()

    private val resourceManager: ResourceManager by inject()
    private val rentTermsDelegate: RentTermsDelegate by inject()
    private val advertListDataDelegate: AdvertListDataDelegate by inject()
    private val fetcher: Fetcher by inject()
    private val advertListRouter: AdvertListRouter by inject()
    private val searchRouter: SearchRouter by inject()
    private val selectionRouter: SectionSelectionRouter by inject()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val specifySearchCategoryRouter: SpecifySearchCategoryRouter by inject()
    /**
     * Built with imageLoadLoggerParameters() and handed to the adapter as its image load status
     * listener.
     */
    private val imageLoadLogger: ImageLoadLogger by inject { imageLoadLoggerParameters() }
    /**
     * Created on first access, which happens in initAdvertListView. The instance is held for the
     * fragment's lifetime rather than the view's. The fragment is its native ad bind listener, so
     * every bound ad triggers a new ad request through onNativeAdBind.
     */
    private val advertListAdapter: AdvertListAdapter by lazy {
        AdvertListAdapter(
            imageLoadManager = ImageLoadManager.with(this),
            resourceManager = resourceManager,
            rentTermsDelegate = rentTermsDelegate,
            fetcher = fetcher,
            imageLoadStatusListener = imageLoadLogger,
            nativeAdBindListener = this,
            advertListType = AdvertListType.MainAdvertListType
        )
    }
    /**
     * Resolved eagerly from Koin when the fragment is constructed. It builds adapter items in
     * handleAdverts and handleAdvertsLoaded.
     */
    private val itemFabric: ListItemFabric = get()

    /**
     * Assigned in initViewModel, which onViewCreated runs before anything else. Every callback and
     * handler below depends on this assignment having happened.
     */
    private lateinit var advertListViewModel: AdvertListViewModel

    private lateinit var sectionsView: SectionsView
    private lateinit var categoryView: CategoryView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var advertListView: AdvertisementListView
    private lateinit var rootContainer: ViewGroup
    private lateinit var headerView: TextView
    private lateinit var dividerView: View
    private lateinit var toolbarDividerView: View
    private lateinit var noInternetConnectionText: TextView
    private lateinit var topNoInternetConnectionErrorView: DefaultTopErrorAdvertListView

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var toolbar: DefaultSearchToolbar

    /**
     * Created in initToolbar from Koin with this fragment as the bar view and the search toolbar.
     * Its currentState is read by openSearch to decide whether a filter is active.
     */
    private lateinit var stateManager: AdvertListStateManager

    private lateinit var filterButton: AdvertListFilterButton
    private lateinit var mainFilterView: MainAdvertListFilterView

    /**
     * Taken from the host context in onAttach when it implements the interface, and cleared in
     * onDetach. Stays null for hosts that don't implement it, so every use is a safe call.
     */
    private var appBarStateListener: AppBarStateListener? = null
    private var bottomNavigationStateListener: BottomNavigationStateListener? = null

    /**
     * Created in initNativeAd only when a context is available. onDestroyView detaches its
     * listener and drops it.
     */
    private var nativeAdLoader: NativeAdLoader? = null
    /**
     * Built once per fragment instance and reused for the first load and every refreshNativeAd
     * call.
     */
    private val adRequestConfiguration = NativeAdRequestConfiguration.Builder(BuildConfig.YANDEX_NATIVE_ADS_BLOCK_ID)
        .setParameters(NativeAdRequestParams().parameters)
        .build()

    /**
     * Starts at 2L and is replaced by the category id of each AdvertListConfiguration.
     * getCategoryId returns it, and openPostAdvert uses it to preselect a category.
     */
    private var selectedCategoryId: Long = 2L
    /**
     * Only onOffsetChanged changes it, and only on the main screen after adverts are loaded. False
     * means the app bar is fully collapsed. It gates scrollToTop, the result of onBackPressed, and
     * section-view reporting.
     */
    private var isListOnTopPosition = true
    /**
     * Set by showTopErrorView and cleared by hideTopErrorView. handleHotTitleViewVisibility reads
     * it to hide the header while the top error text is visible.
     */
    private var errorTextVisible: Boolean = false
    /**
     * Mirrors advertListLoadedStateLiveData. Until it is true, onOffsetChanged only toggles
     * swipe-to-refresh and reports no collapse or expansion.
     */
    private var isAdvertsLoaded = false
    /**
     * Updated from mainViewModel's home navigation event. onSectionsVisible reports nothing while
     * it is false.
     */
    private var isOnHomeFragment = true

    /**
     * Retry action for the full-list empty view. It tells the view model about the retry, reloads
     * the whole list, and hides the empty view right away instead of waiting for the next error
     * state.
     */
    private val refreshOnClickListener = View.OnClickListener {
        advertListViewModel.onErrorReloadClicked()
        onRefresh()
        hideErrorView()
    }
    /**
     * Retry action for the snackbar error. It retries the next page through onNeedsToLoadMore
     * rather than reloading the whole list.
     */
    private val loadMoreOnClickListener = View.OnClickListener {
        advertListViewModel.onErrorReloadClicked()
        onNeedsToLoadMore()
    }

    /**
     * Order matters. The view model is created first, from the fragment arguments. initViews then
     * assigns the lateinit views, and initListeners needs them already assigned. Bottom navigation
     * is shown on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews(view)
        initListeners()
        bottomNavigationStateListener?.onShowBottomNavigation()
    }

    override fun getBottomId(): Int = R.id.layout_list_advert_smooth_progress_bar

    override fun getTopId(): Int = R.id.fragment_list_advert_loading_smooth_progress_bar

    override fun onDetach() {
        super.onDetach()
        appBarStateListener = null
        bottomNavigationStateListener = null
    }

    /**
     * The LiveData observers are registered with the fragment, not its view, so they are removed
     * here. Otherwise a recreated view would get a second set of callbacks. On the main screen the
     * app bar is reported shown again, because onOffsetChanged may have left it reported hidden.
     * The ad listener is cleared before the loader is dropped so late ad results don't reach the
     * adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(advertListViewModel)
        removeObservers()
        advertListAdapter.destroy()

        if (isMainScreen()) {
            appBarStateListener?.onAppBarShown()
        }

        nativeAdLoader?.setNativeAdLoadListener(null)
        nativeAdLoader = null
    }

    /**
     * Safe casts: a host that implements neither interface leaves both listeners null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appBarStateListener = context as? AppBarStateListener
        bottomNavigationStateListener = context as? BottomNavigationStateListener
    }

    /**
     * The base class and the view model are notified on every back press. The result is true only
     * on the main screen while the app bar is collapsed; on other screens, or with the list at the
     * top, it is false.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        advertListViewModel.onBackPressed()
        return isMainScreen() && !isListOnTopPosition
    }

    /**
     * Only the top error button id reacts. A null view or any other id is ignored. The same view
     * model call is also reached through onTopErrorReloadClicked.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fragment_list_advert_top_error_button -> advertListViewModel.onTopErrorRefreshWithDelayButtonClicked()
        }
    }

    /**
     * Each bind of a native ad starts loading another one with the same request configuration.
     * Nothing happens once the loader has been dropped.
     */
    override fun onNativeAdBind() {
        refreshNativeAd()
    }

    /**
     * Reports SearchResult only when the arguments carry the search query builder key. Main
     * screens without that key report Hot, like hot listings.
     */
    override fun getScreenName(): Measure.Screen {
        return if (isSearchScreen()) Measure.Screen.SearchResult else Measure.Screen.Hot
    }

    override fun getCategoryId(): Long = selectedCategoryId

    /**
     * Three positional Koin parameters for the view model: the list data from the delegate, the
     * main-screen flag, and the total advert count argument. When that argument is absent, the
     * count is an empty string. The order must match what the view model's definition expects.
     */
    private fun getAdvertListParams(): ParametersHolder = parametersOf(
        advertListDataDelegate.getAdvertListData(arguments),
        isMainScreen(),
        arguments?.getString(ARGUMENT_KEY_TOTAL_ADVERT_COUNT_KEY).orEmpty()
    )

    /**
     * initAdvertListView must run before swipeRefreshLayout is assigned, since that layout is
     * taken from the list view. initToolbar also creates the state manager, so it has to precede
     * any user-action delivery.
     */
    private fun initViews(view: View) {
        initAdvertListView(view)
        initNativeAd()
        initToolbar(view)
        sectionsView = view.findViewById(R.id.fragment_list_advert_sections_grid_view)
        categoryView = view.findViewById(R.id.fragment_list_advert_category_view)

        swipeRefreshLayout = advertListView.swipeRefreshLayout
        rootContainer = view.findViewById(R.id.fragment_list_advert_root_container)
        headerView = view.findViewById(R.id.fragment_list_advert_header_text_view)
        dividerView = view.findViewById(R.id.fragment_list_advert_category_divider)
        toolbarDividerView = view.findViewById(R.id.fragment_list_category_header_divider)
        topNoInternetConnectionErrorView = view.findViewById(R.id.fragment_list_advert_top_error)
        noInternetConnectionText = view.findViewById(R.id.fragment_list_advert_error_text)
        filterButton = view.findViewById(R.id.fragment_list_search_filter_button)
        mainFilterView = view.findViewById(R.id.fragment_list_main_advert_list_filter_view)
    }

    /**
     * Must run after initViews, because every target here is a lateinit view assigned there.
     */
    private fun initListeners() {
        with(sectionsView) {
            setListener(this@AdvertListFragment)
            setVisibilityListener(this@AdvertListFragment)
            setErrorListener(this@AdvertListFragment)
        }
        categoryView.apply {
            setListener(this@AdvertListFragment)
            setViewErrorListener(this@AdvertListFragment)
        }
        swipeRefreshLayout.setOnRefreshListener(this)
        topNoInternetConnectionErrorView.setOnReloadButtonClickListener(this)
        filterButton.apply {
            setListener(this@AdvertListFragment)
        }
        mainFilterView.setListener(this)
    }

    /**
     * Reading advertListAdapter here is what creates the lazy adapter. The list view reports
     * selection, paging, prolong visibility, scroll and size changes back to this fragment.
     */
    private fun initAdvertListView(view: View) {
        advertListView = view.findViewById(R.id.fragment_list_advert_list_view)
        advertListView.apply {
            setOnAdvertSelectedListener(this@AdvertListFragment)
            setOnNeedsToLoadMoreListener(this@AdvertListFragment)
            setOnProlongViewVisibilityListener(this@AdvertListFragment)
            setOnScrollListener(this@AdvertListFragment)
            setOnListSizeChanged(this@AdvertListFragment)
            adapter = advertListAdapter
        }
    }

    /**
     * Uses the application context rather than the activity. If the fragment has no context, no
     * loader is created and refreshNativeAd does nothing. Loaded ads are delivered to the
     * adapter's nativeCallback, and the first request starts immediately.
     */
    private fun initNativeAd() {
        context?.applicationContext?.let {
            nativeAdLoader = NativeAdLoader(it).apply {
                setNativeAdLoadListener(advertListAdapter.nativeCallback)
                loadAd(adRequestConfiguration)
            }
        }
    }

    private fun refreshNativeAd() {
        nativeAdLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * Every screen gets offset tracking and toolbar clicks. Screens other than the main one also
     * get a back icon and a category button.
     */
    private fun initToolbar(view: View) {
        appBarLayout = view.findViewById(R.id.fragment_list_advert_appbar)
        appBarLayout.addOnOffsetChangedListener(this)
        collapsingToolbarLayout = view.findViewById(R.id.fragment_list_advert_collapsing_toolbar)
        toolbar = view.findViewById(R.id.fragment_list_advert_toolbar)
        toolbar.setClickListener(this)

        initAdvertListStateManager(toolbar)

        if (!isMainScreen()) {
            initBackButton(toolbar)
            toolbar.showCategoryButton()
        }
    }

    override fun onRestoreAdvertClicked(advert: Advertisement) {
        // Intentionally left empty
    }

    /**
     * Reached from swipe-to-refresh, from the empty-view retry listener, and after logout.
     */
    override fun onRefresh() {
        advertListViewModel.onRefresh()
    }

    override fun onNeedsToLoadMore() {
        advertListViewModel.onNeedsToLoadMore()
    }

    override fun onScroll(item: Int) {
        advertListViewModel.onScrolled(item)
    }

    /**
     * Swipe-to-refresh is enabled only at offset 0, meaning the app bar is fully expanded. On the
     * main screen with adverts loaded, the bar counts as collapsed only when the absolute offset
     * equals totalScrollRange. For example, with a range of 300, an offset of -300 is collapsed,
     * while -120 or 0 takes the expanded branch. Each offset change repeats the matching view
     * model and listener calls.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        swipeRefreshLayout.isEnabled = verticalOffset == 0
        if (!isMainScreen()) return
        if (!isAdvertsLoaded) return
        when (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
            true -> {
                advertListViewModel.onToolbarCollapsed()
                isListOnTopPosition = false
                appBarStateListener?.onAppBarHidden()
            }
            false -> {
                advertListViewModel.onToolbarExpanded()
                isListOnTopPosition = true
                appBarStateListener?.onAppBarShown()
            }
        }
    }

    /**
     * The current column count is passed on each size change, so the view model can follow layout
     * changes such as rotation.
     */
    override fun onListSizeChanged() {
        val columnsCount = advertListView.getColumnsNumber()
        advertListViewModel.onSizeChanged(columnsCount)
    }

    override fun onAdvertSelected(advert: Advertisement, clickedView: View) {
        advertListViewModel.onAdvertSelected(advert)
    }

    /**
     * The screen name passed here is "main", "listing" or "hot_listing", from
     * getCurrentScreenName.
     */
    override fun onFavoriteIconClicked(advert: Advertisement) {
        favoritesAdvertsViewModel.updateAdvertFavState(advert, getCurrentScreenName())
        favoriteFromListViewModel.onAdvertFavoriteClick()
    }

    override fun onAdvertProlongClicked(advertId: Long) {
        advertListViewModel.onProlongAdvertClicked(advertId)
    }

    /**
     * Section impressions are reported only on the main screen, while its home tab is active, and
     * while the list is at the top position.
     */
    override fun onSectionsVisible() {
        if (!isMainScreen()) return
        if (!isOnHomeFragment) return
        if (!isListOnTopPosition) return
        advertListViewModel.onSectionViewed(CATEGORY)
    }

    /**
     * The list state and expansion flag are saved before the view model navigates away, so they
     * can come back later through advertListViewStatus. The same save follows every action below
     * that leaves the list.
     */
    override fun onSectionSelected(sectionItem: CategoryItem) {
        advertListViewModel.onSectionSelected(CATEGORY, sectionItem)
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    override fun onCategorySelected(categoryItem: CategoryViewItem) {
        advertListViewModel.onCategorySelected(categoryItem)
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    /**
     * Non-main screens keep the base behaviour. The main screen scrolls to the top instead, which
     * does nothing when the list is already at the top.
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

    override fun onAdvertListFilterButtonClicked() {
        advertListViewModel.onSearchClicked()
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    /**
     * Unlike showHotTitleView, this keeps the header hidden while the top no-connection text is
     * visible.
     */
    override fun handleHotTitleViewVisibility() {
        when (errorTextVisible) {
            true -> headerView.gone()
            else -> headerView.show()
        }
    }

    override fun showMainDividerView() {
        dividerView.show()
    }

    override fun hideMainDividerView() {
        dividerView.gone()
    }

    override fun showCategoryHeaderDividerView() {
        toolbarDividerView.show()
    }

    override fun hideCategoryHeaderDividerView() {
        toolbarDividerView.gone()
    }

    /**
     * Koin builds the manager with this fragment as its AdvertListBarView and the given toolbar.
     */
    private fun initAdvertListStateManager(toolbar: SearchToolbar) {
        stateManager = get { parametersOf(this, toolbar) }
    }

    override fun showHotTitleView() {
        headerView.show()
    }

    override fun hideHotTitleView() {
        headerView.gone()
    }

    override fun showSectionsView() {
        sectionsView.show()
    }

    override fun hideSectionsView() {
        sectionsView.gone()
    }

    override fun showCategoryView() {
        categoryView.show()
    }

    override fun hideCategoryView() {
        categoryView.gone()
    }

    override fun showFilterButton() {
        filterButton.show()
    }

    override fun hideFilterButton() {
        filterButton.gone()
    }

    override fun showFilterButtonBadge(paramsCount: String) {
        filterButton.showBadge(paramsCount)
    }

    override fun hideFilterButtonBadge() {
        filterButton.hideBadge()
    }

    /**
     * The early return keeps the show animation and the viewed event from repeating while the
     * filter view is already visible.
     */
    override fun showMainFilterView() {
        if (mainFilterView.isVisible()) return

        mainFilterView.showWithAnimation()
        advertListViewModel.onMainAdvertListFilterViewed()
    }

    override fun hideMainFilterView() {
        mainFilterView.hideWithAnimation()
    }

    override fun onCategoryButtonClicked() {
        advertListViewModel.onCategoryButtonClicked()
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    override fun onPostAdvertButtonClicked() {
        advertListViewModel.onAdvertPostButtonClicked("new_advert_button_header")
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
    }

    /**
     * Bottom navigation is hidden as the filter flow opens, in addition to saving the list status.
     */
    override fun onMainAdvertListFilterViewClicked() {
        advertListViewModel.onMainAdvertListFilterClicked()
        advertListViewModel.onNeedToSaveAdvertListStatus(getAdvertListViewStatus())
        bottomNavigationStateListener?.onHideBottomNavigation()
    }

    /**
     * List errors and section errors report through the same two view model methods, so it cannot
     * tell them apart from these calls.
     */
    override fun onErrorShown() {
        advertListViewModel.onErrorShown()
    }

    override fun onErrorClicked() {
        advertListViewModel.onErrorReloadClicked()
    }

    override fun onSectionsErrorShown() {
        advertListViewModel.onErrorShown()
    }

    override fun onSectionsErrorClicked() {
        advertListViewModel.onErrorReloadClicked()
    }

    override fun onTopErrorReloadClicked() {
        advertListViewModel.onTopErrorRefreshWithDelayButtonClicked()
    }

    override fun onProlongViewVisible(prolongAdvertId: Long) {
        advertListViewModel.onProlongAdvertListShowed(prolongAdvertId)
    }

    /**
     * Does nothing when the list is already at the top. The isInitialized checks cover calls, such
     * as a tab reselect or a ScrollToTop navigation, that arrive before initViews or initToolbar
     * has assigned these views.
     */
    private fun scrollToTop() {
        if (isListOnTopPosition) return

        if (::advertListView.isInitialized) {
            advertListView.scrollToPosition(0)
        }
        if (::appBarLayout.isInitialized) {
            appBarLayout.setExpanded(true, true)
        }
    }

    /**
     * The back icon goes through the activity's back handling, which may come back into
     * onBackPressed here.
     */
    private fun initBackButton(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_action_button_back_black)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * INVISIBLE rather than GONE, so the empty view keeps its place in the layout.
     */
    private fun hideErrorView() {
        advertListView.setEmptyViewVisibility(View.INVISIBLE)
    }

    /**
     * The parameters are computed before getViewModel, so the Koin factory receives the arguments
     * as they are at view creation. The view model also observes the fragment lifecycle. Some
     * streams use observe and others observeOnce from the arch extensions. All of them are bound
     * to the fragment, which is why removeObservers runs in onDestroyView.
     */
    private fun initViewModel() {
        val advertListParams = getAdvertListParams()
        advertListViewModel = getViewModel {
            advertListParams
        }
        lifecycle.addObserver(advertListViewModel)

        with(advertListViewModel) {
            advertListUserActionLiveData.observe(this@AdvertListFragment) { updateUserAction(it) }
            advertsListConfigurationLiveData.observe(this@AdvertListFragment) { handleAdvertListConfig(it) }
            animationLiveData.observe(this@AdvertListFragment) { handleAnimationData(it) }
            sectionItemsLiveData.observeOnce(this@AdvertListFragment) { handleSectionsItems(it) }
            categoryItemsLiveData.observeOnce(this@AdvertListFragment) { handleCategoryItems(it) }
            errorLiveData.observe(this@AdvertListFragment) { handleError(it) }
            navigationLiveData.observe(this@AdvertListFragment) { handleNavigation(it) }
            advertsListLiveData.observe(this@AdvertListFragment) { handleAdverts(it) }
            advertListViewStatus.observe(this@AdvertListFragment) { handleAdvertListViewStatus(it) }
            advertsListLoadLiveData.observe(this@AdvertListFragment) { handleAdvertsLoaded(it) }
            curencyChangeLiveData.observe(this@AdvertListFragment) { handleCurrencyChange() }
            topErrorVisibilityLiveData.observeOnce(this@AdvertListFragment) { handleTopErrorVisibility(it) }
            topErrorLoadingLiveData.observeOnce(this@AdvertListFragment) { handleTopErrorLoadingVisibility(it) }
            advertListLoadedStateLiveData.observeOnce(this@AdvertListFragment) { handleAdvertsLoadedState(it) }
        }
        with(advertListSharedViewModel) {
            sectionLiveData.observeOnce(this@AdvertListFragment) { handleSectionStatus(it) }
        }
        with(advertListViewModel) {
            newScreenDataLiveData.observeOnce(this@AdvertListFragment) { handleNewScreenData(screenData = it) }
        }
        favoritesAdvertsViewModel.advertisementLiveData.observe(this) { handleFavoriteUpdate(it) }
        mainViewModel.homeNavigationEventLiveData.observeOnce(this) { isOnHomeFragment = it }
    }

    /**
     * Mirrors the registrations in initViewModel. Inside this with block, this refers to the view
     * model, so the last line detaches the view model from the fragment lifecycle.
     */
    private fun removeObservers() {
        with(advertListViewModel) {
            advertListUserActionLiveData.removeObservers(this@AdvertListFragment)
            advertsListConfigurationLiveData.removeObservers(this@AdvertListFragment)
            animationLiveData.removeObservers(this@AdvertListFragment)
            sectionItemsLiveData.removeObservers(this@AdvertListFragment)
            errorLiveData.removeObservers(this@AdvertListFragment)
            navigationLiveData.removeObservers(this@AdvertListFragment)
            advertsListLiveData.removeObservers(this@AdvertListFragment)
            advertsListLoadLiveData.removeObservers(this@AdvertListFragment)
            advertListViewStatus.removeObservers(this@AdvertListFragment)
            newScreenDataLiveData.removeObservers(this@AdvertListFragment)
            topErrorVisibilityLiveData.removeObservers(this@AdvertListFragment)
            topErrorLoadingLiveData.removeObservers(this@AdvertListFragment)
            advertListLoadedStateLiveData.removeObservers(this@AdvertListFragment)
            initNpsLiveData.removeObservers(this@AdvertListFragment)
            lifecycle.removeObserver(this)
        }
        mainViewModel.homeNavigationEventLiveData.removeObservers(this)
        favoritesAdvertsViewModel.advertisementLiveData.removeObservers(this)
    }

    /**
     * Restores the saved expansion without animation, then the list manager's saved state, such as
     * its scroll position.
     */
    private fun handleAdvertListViewStatus(status: AdvertListViewStatus) {
        appBarLayout.setExpanded(status.isFullExpanded(), false)
        advertListView.setState(status.listManagerState)
    }

    /**
     * Favourite updates are rebuilt into items with a separate ListItemFabric and handed to the
     * adapter with fromList set to false.
     */
    private fun handleFavoriteUpdate(advertList: List<Advertisement>) {
        advertListAdapter.updateDataFromList(
            ListItemFabric(fetcher).createFromSearchAdverts(advertList),
            fromList = false
        )
    }

    /**
     * Each user action from the view model goes to the state manager, which was built with this
     * fragment as its bar view.
     */
    private fun updateUserAction(action: AdvertListUserAction) {
        stateManager.onUserAction(action)
    }

    /**
     * Otto bus handler. The isAdded check makes events that arrive while the fragment is detached
     * do nothing. On sign-out, every favourite mark in the adapter is cleared and the list
     * reloads.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onUserLogout(ignored: User.OnSignedOutEvent) {
        if (!isAdded) return
        advertListAdapter.unfavoriteAllAdverts()
        onRefresh()
    }

    /**
     * Updates the favourite status of the one advert named by the event instead of reloading the
     * list.
     */
    @Subscribe
    fun advertUpdated(event: TorvilioBus.AdvertFavoriteUpdatedEvent) {
        if (!isAdded) return
        advertListAdapter.invalidateFavoriteAdvert(event.advertId, event.status)
    }

    /**
     * Swaps this screen in the parent for a fragment the router builds from deep-link screen data.
     */
    private fun handleNewScreenData(screenData: ScreenData) {
        val fragment = advertListRouter.createInstance(screenData)
        replaceContentInParent(fragment, true)
    }

    /**
     * Both values come from every configuration update. The category id is later used for screen
     * analytics and advert creation.
     */
    private fun handleAdvertListConfig(listConfiguration: AdvertListConfiguration) {
        advertListAdapter.setIsAdsShown(listConfiguration.isAdsCanBeShown())
        selectedCategoryId = listConfiguration.categoryId
    }

    private fun handleAnimationData(animationState: AdvertListLoadingAnimation) {
        when (animationState) {
            is AdvertListLoadingAnimation.Sections ->
                sectionsView.showLoadingAnimation(animationState.isAnimating())
            is AdvertListLoadingAnimation.Advert ->
                handleLoadersAnimation(animationState)
        }
    }

    /**
     * On stop, loader id 3 also clears the swipe-to-refresh spinner before stopLoader runs. For
     * example, Advert(loaderId = 3, not animating) sets isRefreshing to false and then calls
     * stopLoader(3), while any other id only calls stopLoader.
     */
    private fun handleLoadersAnimation(animationState: AdvertListLoadingAnimation.Advert) {
        if (animationState.isAnimating()) {
            startLoader(animationState.loaderId)
        } else {
            if (animationState.loaderId == 3) {
                swipeRefreshLayout.isRefreshing = false
            }
            stopLoader(animationState.loaderId)
        }
    }

    private fun handleSectionsItems(sectionItems: List<CategoryItem>) {
        sectionsView.setSections(sectionItems)
    }

    private fun handleCategoryItems(categoryItems: List<CategoryViewItem>) {
        categoryView.setCategories(categoryItems)
    }

    /**
     * Three error kinds: section errors go to the sections view, list errors to the list's empty
     * view, and snackbar errors to a retryable snackbar.
     */
    private fun handleError(error: AdvertListLoadingError) {
        when (error) {
            is AdvertListLoadingError.Section ->
                handleSectionError(error)
            is AdvertListLoadingError.List ->
                handleAdvertListError(error)
            is AdvertListLoadingError.Snackbar ->
                handleSnackbarError(error)
        }
    }

    private fun handleSectionError(error: AdvertListLoadingError.Section) {
        if (error.hidden) {
            sectionsView.hideLoadingError()
        } else {
            sectionsView.showLoadingError(error.text)
        }
    }

    /**
     * When the error is shown, the view model hears about it first. The retry button then uses
     * refreshOnClickListener, which reloads the whole list.
     */
    private fun handleAdvertListError(error: AdvertListLoadingError.List) {
        when (error.hidden) {
            true -> hideErrorView()
            false -> {
                advertListViewModel.onErrorShown()
                advertListView.setEmptyView(
                    error.text,
                    R.string.fragment_list_advert_retry,
                    refreshOnClickListener
                )
            }
        }
    }

    /**
     * A hidden snackbar error does nothing here: no snackbar is dismissed or changed. A shown one
     * gets a long snackbar whose retry loads the next page.
     */
    private fun handleSnackbarError(error: AdvertListLoadingError.Snackbar) {
        when (error.hidden) {
            false -> {
                advertListViewModel.onErrorShown()
                showSnackbar(
                    advertListView,
                    error.text,
                    Snackbar.LENGTH_LONG,
                    getString(R.string.fragment_list_advert_retry),
                    loadMoreOnClickListener
                )
            }
            true -> {
            }
        }
    }

    /**
     * One handler per navigation kind. Most replace this screen in the parent; sections are added
     * on top instead.
     */
    private fun handleNavigation(navigation: AdvertListNavigation) {
        when (navigation) {
            is AdvertListNavigation.AdvertDetails -> openAdvertDetails(navigation)
            is AdvertListNavigation.Search -> openSearch(navigation)
            is AdvertListNavigation.Section -> openSections()
            is AdvertListNavigation.SectionSelection -> openCategories(navigation)
            is AdvertListNavigation.CategoryHotSelection -> openHotByCategory(navigation)
            is AdvertListNavigation.AutoTruckCategorySelection -> openAutoTruckCategoryResultById(navigation.id)
            is AdvertListNavigation.PostAdvert -> openPostAdvert(navigation)
            is AdvertListNavigation.SearchResult -> openNewAdvertList(navigation)
            is AdvertListNavigation.SpecifySearch -> openSpecifySearch(navigation)
            is AdvertListNavigation.ScrollToTop -> scrollToTop()
        }
    }

    /**
     * Does nothing when the intent has no "builder" extra. Unless the current list is a hot
     * listing, the back stack is popped first, so the new results take the place of this listing
     * instead of stacking on it.
     */
    private fun openNewAdvertList(navigation: AdvertListNavigation.SearchResult) {
        navigation.data.getParcelableExtra<SearchQueryBuilder>("builder")?.let {
            val fragment = advertListRouter.createInstance(it)
            if (!advertListViewModel.isHot()) {
                fragmentManager?.popBackStack()
            }
            replaceContentInParent(fragment, true)
        }
    }

    /**
     * Uses the "initial_analytics_source_key" argument, which may be null, together with the list
     * type. The request goes through the activity, so its result is delivered to the activity's
     * onActivityResult with request code 98, not to this fragment.
     */
    private fun openAdvertDetails(navigation: AdvertListNavigation.AdvertDetails) {
        context?.let {
            val analyticsSource = arguments?.getString("initial_analytics_source_key")
            val analyticsObject = AdvertDetailsAnalyticsData(navigation.listType, analyticsSource)
            val intent = AdvertDetailsActivity.newIntent(
                context = it,
                advert = navigation.advert,
                advertDetailsSource = getAdvertDetailsSource(),
                currentScreen = getCurrentScreenName(),
                analyticsData = analyticsObject
            )
            activity?.startActivityForResult(
                intent,
                98
            )
        }
    }

    /**
     * Tells the search screen whether a filter is active by checking whether the state manager's
     * current state is FilteredState. Bottom navigation is hidden before the swap.
     */
    private fun openSearch(navigation: AdvertListNavigation.Search) {
        val advertQueryBuilder = navigation.builder
        val searchScreenState = navigation.searchState
        val searchFragment = searchRouter.createInstance(
            advertQueryBuilder,
            searchScreenState,
            "header_loupe",
            stateManager.currentState is FilteredState,
            false
        )
        bottomNavigationStateListener?.onHideBottomNavigation()
        replaceContentInParent(searchFragment, true)
    }

    /**
     * Added on top of the current content in the parent instead of replacing it.
     */
    private fun openSections() {
        val fragment = selectionRouter.createSectionFragment()
        addContentToParentFragment(fragment, true)
    }

    /**
     * The router gets the section id, its name as the title, and its label resolved by
     * LocaleHelper. The section name is then reported as viewed.
     */
    private fun openCategories(navigation: AdvertListNavigation.SectionSelection) {
        val id = navigation.sectionItem.id
        val advertsTitle = navigation.sectionItem.name
        val advertTransitionNameTitle = LocaleHelper.getLabel(navigation.sectionItem.label)
        val fragment = advertListRouter.createInstance(id, advertsTitle, advertTransitionNameTitle)
        replaceContentInParent(fragment, true)
        advertListViewModel.onCategoriesViewed(advertsTitle)
    }

    private fun openHotByCategory(navigation: AdvertListNavigation.CategoryHotSelection) {
        val fragment = advertListRouter.createInstance(navigation.categoryItem.id)
        replaceContentInParent(fragment, true)
    }

    private fun openAutoTruckCategoryResultById(categoryId: Long) {
        val fragment = advertListRouter.createInstance(categoryId)
        replaceContentInParent(fragment, true)
    }

    /**
     * After a search or a category selection, advert creation opens with the current category id
     * preselected. Any other action opens it with no category and passes the navigation source
     * instead. Nothing happens without a context.
     */
    private fun openPostAdvert(navigation: AdvertListNavigation.PostAdvert) {
        context?.let { context ->
            val userInteraction = navigation.advertListUserAction
            if (userInteraction is AdvertListUserAction.Searched || userInteraction is AdvertListUserAction.SelectedCategory) {
                startActivity(advertCreateRouter.intentForCreate(context, getCategoryId()))
            } else {
                startActivity(advertCreateRouter.intentForCreate(context, null, navigation.source))
            }
        }
    }

    private fun openSpecifySearch(navigation: AdvertListNavigation.SpecifySearch) {
        val fragment = specifySearchCategoryRouter.createInstance(navigation.source)
        replaceContentInParent(fragment, true)
        advertListViewModel.onSpecifySearchCategoryOpened()
    }

    /**
     * Treats the data as a full replacement. A non-empty adapter is cleared, scrolled to the top
     * and expanded before the new items are added. The similar-adverts title appears only when
     * that list is non-empty. handleAdvertsLoaded appends without clearing.
     */
    private fun handleAdverts(advertsList: AdvertsSearchViewDataList) {
        if (!advertListAdapter.isEmpty()) {
            advertListAdapter.clear()
            advertListView.scrollToPosition(0)
            appBarLayout.setExpanded(true)
        }
        advertListAdapter.apply {
            setIsTitleShown(advertsList.similarAdverts.isNotEmpty())
            addItems(itemFabric.createFromSearchAdvertsWithSimilar(advertsList))
        }
        handleCollapsingToolbarScrollFlagState()
    }

    private fun handleAdvertsLoadedState(isAdvertsLoaded: Boolean) {
        this.isAdvertsLoaded = isAdvertsLoaded
    }

    /**
     * Replaces all scroll flags with SCROLL alone, so the collapsing toolbar scrolls away with the
     * list. The bar is then expanded.
     */
    private fun handleCollapsingToolbarScrollFlagState() {
        val params = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        appBarLayout.setExpanded(true)
    }

    /**
     * Appends a loaded page to the current items, with the same title rule as handleAdverts.
     */
    private fun handleAdvertsLoaded(advertsList: AdvertsSearchViewDataList) {
        advertListAdapter.apply {
            setIsTitleShown(advertsList.similarAdverts.isNotEmpty())
            addItems(itemFabric.createFromSearchAdvertsWithSimilar(advertsList))
        }
    }

    /**
     * The second value is swipe-to-refresh's enabled flag, which onOffsetChanged keeps true only
     * while the app bar sits at offset 0.
     */
    private fun getAdvertListViewStatus(): AdvertListViewStatus {
        return AdvertListViewStatus(advertListView.getState(), swipeRefreshLayout.isEnabled)
    }

    private fun handleSectionStatus(sectionStatus: SectionStatus) {
    }

    /**
     * Rebinds every adapter item so they are drawn again after the currency changes.
     */
    private fun handleCurrencyChange() {
        advertListAdapter.notifyDataSetChanged()
    }

    /**
     * LoadMoreState only shows the error view: no text, no header change, no view model
     * notification. RefreshState shows the view and text and hides the header. HiddenState hides
     * both, resets the title text, and shows the header only on main or hot screens.
     */
    private fun handleTopErrorVisibility(topErrorState: AdvertListTopErrorState) {
        when (topErrorState) {
            is AdvertListTopErrorState.LoadMoreState -> topNoInternetConnectionErrorView.show()
            is AdvertListTopErrorState.RefreshState -> {
                showTopErrorView(topErrorState.isOnStart())
                headerView.gone()
            }
            is AdvertListTopErrorState.HiddenState -> {
                hideTopErrorView(topErrorState.isOnStart())
                handleHeaderViewTitleText()
                when {
                    isMainScreen() -> headerView.show()
                    advertListViewModel.isHot() -> headerView.show()
                    else -> headerView.gone()
                }
            }
        }
    }

    private fun handleTopErrorLoadingVisibility(topErrorLoading: AdvertListTopErrorLoading) {
        when (topErrorLoading) {
            is AdvertListTopErrorLoading.Shown -> showTopErrorLoadingView()
            is AdvertListTopErrorLoading.Hidden -> hideTopErrorLoadingView()
        }
    }

    /**
     * isOnStart skips the view model notification, so the initial state does not count as a
     * visibility change.
     */
    private fun hideTopErrorView(isOnStart: Boolean) {
        topNoInternetConnectionErrorView.gone()
        noInternetConnectionText.gone()
        errorTextVisible = false
        if (isOnStart) return
        advertListViewModel.onTopErrorVisibilityChanged()
    }

    /**
     * If the error view was already visible, the view model is notified at once. Otherwise the
     * notification waits for the next global layout pass, when the view has been laid out. The
     * listener removes itself, so it fires only once per show.
     */
    private fun showTopErrorView(isOnStart: Boolean) {
        val isVisible = topNoInternetConnectionErrorView.isVisible()
        topNoInternetConnectionErrorView.show()
        noInternetConnectionText.show()
        errorTextVisible = true
        if (isOnStart) return
        if (isVisible) {
            advertListViewModel.onTopErrorVisibilityChanged()
        } else {
            topNoInternetConnectionErrorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    advertListViewModel.onTopErrorVisibilityChanged()
                    topNoInternetConnectionErrorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    private fun showTopErrorLoadingView() {
        topNoInternetConnectionErrorView.startLoading()
    }

    private fun hideTopErrorLoadingView() {
        topNoInternetConnectionErrorView.stopLoading()
    }

    /**
     * True only when the arguments contain the search query builder key; false when there are no
     * arguments.
     */
    private fun isSearchScreen(): Boolean {
        return arguments?.containsKey("search_query_builder_key") ?: false
    }

    /**
     * The fragment counts as the main screen whenever it was added with a tag, whatever the tag's
     * value.
     */
    private fun isMainScreen(): Boolean {
        return tag != null
    }

    /**
     * The main check comes first, so a tagged fragment is "main" even if it also carries search
     * arguments.
     */
    private fun getCurrentScreenName(): String {
        return when {
            isMainScreen() -> "main"
            isSearchScreen() -> "listing"
            else -> "hot_listing"
        }
    }

    private fun getAdvertDetailsSource() = when {
        isMainScreen() -> AdvertDetailsSource.Main
        advertListViewModel.isHot() -> AdvertDetailsSource.HotListing
        else -> AdvertDetailsSource.ResultSearchListing
    }

    /**
     * The main screen uses the recommended-adverts title; every other screen uses the hot-adverts
     * title.
     */
    private fun handleHeaderViewTitleText() {
        headerView.text = if (isMainScreen()) {
            getText(R.string.layout_recommended_adverts_carousel_header_title_text)
        } else {
            getText(R.string.layout_hot_adverts_carousel_header_title_text)
        }
    }

    /**
     * CATEGORY is the section name passed with section view and selection events.
     */
    companion object {
        private const val ARGUMENT_KEY_TOTAL_ADVERT_COUNT_KEY = "total_advert_count_key"
        private const val CATEGORY = "main"
    }
}
