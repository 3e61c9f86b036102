/*
 * Shows the adverts that match one saved favourite search, with a sortable, paged, pull-to-refresh
 * list, a "seen of total" counter and a toolbar title. The Koin view model is built from the
 * search query and title in the fragment arguments, and all state reaches the screen through its
 * LiveData streams. User actions go the other way: list, sort, scroll and refresh callbacks are
 * forwarded to that view model. Favourite toggles go through a second, shared favourites view
 * model, whose advertisement stream updates the favourite marks in the adapter. Views must be
 * bound before the observers are registered, and observers are removed again in onDestroyView.
 */
package uz.avtoelon.favorite.search.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.squareup.otto.Subscribe

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.getStringNotNull

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.advertlist.presentation.RentTermsDelegate
import uz.avtoelon.advertlist.widget.AdvertisementListView
import uz.avtoelon.analytics.Measure
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.favorite.FavouriteAdvertsViewModel
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics
import uz.avtoelon.favorite.search.presentation.loader.FavoriteSearchAdvertsLoadingAnimation
import uz.avtoelon.favorite.search.presentation.loader.FavoriteSearchAdvertsLoadingError
import uz.avtoelon.favorite.search.presentation.model.FavoriteSearchAdvertsCounter
import uz.avtoelon.favorite.search.presentation.model.SortButtonData
import uz.avtoelon.model.search.SortingGroup
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.adapter.advertlist.AdvertListAdapter
import uz.avtoelon.ui.adapter.advertlist.AdvertListType
import uz.avtoelon.ui.adapter.advertlist.ListItemFabric
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.widget.BaseOnNeedsToLoadMoreListener
import uz.avtoelon.ui.widget.SortButton

private const val CURRENT_SCREEN = "favorite_search"

private const val TOP_POSITION = 0

class FavoriteSearchAdvertsFragment : BaseFragment(),
    BaseOnNeedsToLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    AdvertisementListView.OnAdvertSelectedListener,
    SortButton.OnSortSelectedListener,
    AdvertisementListView.OnScrollListener {

    /**
     * Assigned only in initViewModel during onViewCreated. Callbacks and removeObservers must not
     * run before the view exists, or they hit an uninitialised lateinit.
     */
    private lateinit var searchAdvertsViewModel: FavoriteSearchAdvertsViewModel
    /**
     * Built with AdvertDetailsSource.Empty. It handles favourite toggling only; its advertisement
     * stream feeds handleFavoriteUpdate.
     */
    private val favoritesAdvertsViewModel: FavouriteAdvertsViewModel by viewModel {
        parametersOf(AdvertDetailsSource.Empty)
    }
    private val resourceManager: ResourceManager by inject()
    private val rentTermsDelegate: RentTermsDelegate by inject()
    private val fetcher: Fetcher by inject()
    /**
     * The "advert-list" parameter is the tag the logger is resolved with.
     */
    private val imageLoadLogger: ImageLoadLogger by inject { parametersOf("advert-list") }

    private val rentTermsDelegateFromAdvertisementV2: RentTermsDelegateFromAdvertisementV2 by inject()
    private val favoriteAnimationAnalytics: FavoriteAnimationAnalytics by inject()
    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter by inject()

    /**
     * Created on first access, which is setAdapter in initAdvertListView. Because the lazy lives
     * on the fragment, one instance serves every view this fragment creates, and onDestroyView
     * calls destroy() on that same instance.
     */
    private val advertListAdapter: AdvertListAdapter by lazy {
        AdvertListAdapter(
            ImageLoadManager.with(this),
            resourceManager,
            rentTermsDelegate,
            rentTermsDelegateFromAdvertisementV2,
            fetcher,
            imageLoadLogger,
            null,
            AdvertListType.FavoriteSearchAdvertListType,
            favoriteAnimationAnalytics,
            ""
        )
    }
    private lateinit var advertListView: AdvertisementListView
    private lateinit var sortButton: SortButton
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var seenCounter: TextView
    private val itemFabric: ListItemFabric by inject()

    /**
     * Retry action for the full-list error view: it reloads from scratch, then hides the error
     * container.
     */
    private val refreshOnClickListener = View.OnClickListener {
        onRefresh()
        hideErrorView()
    }

    /**
     * Retry action for the snackbar error: it asks for the next page instead of refreshing, so
     * adverts already loaded stay in place.
     */
    private val loadMoreOnClickListener = View.OnClickListener {
        onNeedsToLoadMore()
    }

    /**
     * Id of the smooth progress bar inside the list layout; the one below is the bar in the
     * fragment's own layout.
     */
    override fun getBottomId(): Int = R.id.layout_list_advert_smooth_progress_bar

    override fun getTopId(): Int = R.id.fragment_favorite_search_adverts_smooth_progress_bar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favorite_search_adverts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before the view model is observed, because handlers such as
        // handleSortButtonData and handleItemCounter use the lateinit views directly.
        initViews(view)
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are registered with the fragment itself as owner, not the view lifecycle
        // owner. Without removing them here, a recreated view would add a second set and every
        // emission would be handled twice.
        removeObservers()
        seenCounter.text = null
        seenCounter.invalidate()
        advertListAdapter.destroy()
    }

    override fun getScreenName(): Measure.Screen = Measure.Screen.FavoriteSearchAdverts

    override fun onRefresh() {
        searchAdvertsViewModel.onRefresh()
    }

    override fun onNeedsToLoadMore() {
        searchAdvertsViewModel.onNeedsToLoadMore()
    }

    override fun onScroll(index: Int) {
        // The view model takes the scroll index as a Long, so the Int from the list view is
        // widened.
        searchAdvertsViewModel.onScrolled(index.toLong())
    }

    // The item counter follows onScroll alone.
    override fun onGlobalScroll(lastVisiblePosition: Int) {
    }

    override fun onTabReselected() {
        // Reselecting the tab leaves this screen through the same path as pressing Up.
        onNavigationBackPressed()
    }

    override fun onAdvertSelected(advert: Advertisement, clickedView: View) {
        searchAdvertsViewModel.onAdvertSelected(advert)
    }

    fun onRestoreAdvertClicked(advert: Advertisement) {
        // Ignore for Search Adverts List
    }

    override fun onFavoriteIconClicked(advert: Advertisement) {
        // The "favorite_search" string tags where the toggle came from. The updated state comes
        // back asynchronously through getAdvertisementLiveData, not from this call.
        favoritesAdvertsViewModel
            .updateAdvertFavState(advert, "favorite_search")
    }

    override fun onSortSelected(sortingGroup: SortingGroup) {
        searchAdvertsViewModel.onSortSelected(sortingGroup)
    }

    @Subscribe
    fun onUserLogout(onSignedOutEvent: User.OnSignedOutEvent) {
        // The Otto bus can deliver this event while the fragment is detached, so nothing touches
        // the adapter or view model unless it is added.
        if (!isAdded) {
            return
        }
        // Favourite marks are cleared locally first so the list stops showing them at once, and
        // only then is a refresh requested.
        advertListAdapter.unfavoriteAllAdverts()
        onRefresh()
    }

    private fun getAdvertListParams(): ParametersHolder {
        // Missing arguments throw IllegalArgumentException with this message. Each key below must
        // also be present, as the NotNull getters require.
        val arguments = requireNotNull(this@FavoriteSearchAdvertsFragment.arguments) {
            "Cannot find arguments"
        }
        val searchQueryBuilder =
            arguments.getParcelableNotNull<SearchQueryBuilder>("search_query_builder_key")
        val searchQueryTitle = arguments.getStringNotNull("favorite_search_title")
        // The order matters: the query builder comes first and the title second, since Koin
        // parameters are passed by position.
        return parametersOf(searchQueryBuilder, searchQueryTitle)
    }

    private fun initViews(view: View) {
        initAdvertListView(view)
        initToolbar(view)

        sortButton = view.findViewById(R.id.fragment_favorite_search_adverts_sort_button)
        sortButton.setOnSortSelectedListener(this)

        // The refresh layout belongs to the list view, so initAdvertListView must have run before
        // this line.
        swipeRefreshLayout = advertListView.swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this)

        seenCounter = view.findViewById(R.id.fragment_favorite_search_adverts_item_counter)
    }

    private fun initAdvertListView(view: View) {
        advertListView =
            view.findViewById(R.id.fragment_favorite_search_adverts_list_view)
        advertListView.setOnAdvertSelectedListener(this)
        advertListView.setOnNeedsToLoadMoreListener(this)
        advertListView.setOnScrollListener(this)
        advertListView.setAdapter(advertListAdapter)
    }

    private fun initToolbar(view: View) {
        initToolbar(view, R.id.fragment_favorite_search_adverts_toolbar)
        setNavigationUpEnabled(true)
    }

    private fun hideErrorView() {
        // This can be reached from an error emission or a retry click, so it guards against the
        // list view not being bound yet.
        if (!::advertListView.isInitialized) {
            return
        }
        // INVISIBLE keeps the container's layout space, unlike GONE.
        advertListView.setFavoritesEmptyViewContainerVisibility(View.INVISIBLE)
    }

    private fun initViewModel() {
        val advertListParams = getAdvertListParams()
        searchAdvertsViewModel =
            getViewModel<FavoriteSearchAdvertsViewModel>(parameters = { advertListParams })
        // The view model also receives this fragment's lifecycle events, which is how it can react
        // to start or resume on its own.
        lifecycle.addObserver(searchAdvertsViewModel)

        searchAdvertsViewModel.getAnimationLiveData().observeOnce(this) { loadingAnimation ->
            handleAnimationData(loadingAnimation)
        }
        searchAdvertsViewModel.getErrorLiveData().observeOnce(this) { safeLet ->
            handleError(safeLet)
        }
        searchAdvertsViewModel.getNavigationLiveData().observeOnce(this) { navigate ->
            handleNavigation(navigate)
        }
        // The full-list stream replaces the whole list (handleAdverts), while the load stream two
        // calls below only appends a page (handleAdvertsLoaded).
        searchAdvertsViewModel.getAdvertsListLiveData().observe(this) { safeLet ->
            handleAdverts(safeLet)
        }
        searchAdvertsViewModel.getAdvertsListLoadLiveData().observeOnce(this) {safeLet ->
            handleAdvertsLoaded(safeLet)
        }
        searchAdvertsViewModel.getSortButtonDataLiveData().observe(this) { safeLet ->
            handleSortButtonData(safeLet)
        }
        searchAdvertsViewModel.getTitleLiveData().observe(this) { safeLet ->
            handleTitleText(safeLet)
        }
        searchAdvertsViewModel.getAdvertsListItemsCounterLiveData().observe(this) { safeLet ->
            handleItemCounter(safeLet)
        }
        favoritesAdvertsViewModel.getAdvertisementLiveData().observe(this) {
            handleFavoriteUpdate(it)
        }
    }

    private fun removeObservers() {
        searchAdvertsViewModel.getAnimationLiveData().removeObservers(this)
        searchAdvertsViewModel.getErrorLiveData().removeObservers(this)
        searchAdvertsViewModel.getNavigationLiveData().removeObservers(this)
        searchAdvertsViewModel.getAdvertsListLiveData().removeObservers(this)
        searchAdvertsViewModel.getAdvertsListLoadLiveData().removeObservers(this)
        searchAdvertsViewModel.getSortButtonDataLiveData().removeObservers(this)
        searchAdvertsViewModel.getTitleLiveData().removeObservers(this)
        searchAdvertsViewModel.getAdvertsListItemsCounterLiveData().removeObservers(this)
        favoritesAdvertsViewModel.getAdvertisementLiveData().removeObservers(this)
    }

    private fun handleTitleText(safeLet: String) {
        setToolbarTitle(safeLet)
    }

    private fun handleAnimationData(loadingAnimation: FavoriteSearchAdvertsLoadingAnimation) {
        when (loadingAnimation) {
            is FavoriteSearchAdvertsLoadingAnimation.Advert ->
                handleLoadersAnimation(loadingAnimation)
        }
    }

    /**
     * A start event shows the loader with that id. A stop event hides it and, for the
     * pull-to-refresh loader, also ends the spinner of the SwipeRefreshLayout.
     */
    private fun handleLoadersAnimation(loadingAnimation: FavoriteSearchAdvertsLoadingAnimation.Advert) {
        if (loadingAnimation.isAnimating) {
            startLoader(loadingAnimation.loaderId)
        } else {
            stopLoader(loadingAnimation.loaderId)
            // The stop event can arrive before the refresh layout is bound; in that case only the
            // loader is stopped.
            if (!::swipeRefreshLayout.isInitialized) {
                return
            }
            // Loader 3 is driven by the pull-to-refresh gesture
            if (loadingAnimation.loaderId == 3) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    private fun handleError(listingError: FavoriteSearchAdvertsLoadingError) {
        when (listingError) {
            is FavoriteSearchAdvertsLoadingError.List -> handleAdvertListError(listingError)
            is FavoriteSearchAdvertsLoadingError.Snackbar -> handleSnackbarError(listingError)
        }
    }

    /**
     * A hidden error clears the empty or error container. Otherwise the container shows the error
     * text with a retry button that triggers a full refresh.
     */
    private fun handleAdvertListError(listingError: FavoriteSearchAdvertsLoadingError.List) {
        if (listingError.hidden) {
            hideErrorView()
        } else {
            advertListView
                .setFavouritesEmptyView(listingError.text, R.string.fragment_list_advert_retry, refreshOnClickListener)
        }
    }

    private fun handleSnackbarError(listingError: FavoriteSearchAdvertsLoadingError.Snackbar) {
        // Hidden snackbar errors are simply dropped, since a snackbar has nothing to hide. A
        // visible one anchors to the list view, so it is skipped until that view exists.
        if (!listingError.hidden) {
            if (!::advertListView.isInitialized) {
                return
            }
            showSnackbar(
                advertListView,
                listingError.text,
                0,
                getString(R.string.fragment_list_advert_retry),
                loadMoreOnClickListener
            )
        }
    }

    private fun handleNavigation(navigate: FavoriteSearchAdvertsNavigation) {
        when (navigate) {
            is FavoriteSearchAdvertsNavigation.AdvertDetails -> openAdvertDetails(navigate)
        }
    }

    private fun openAdvertDetails(navigate: FavoriteSearchAdvertsNavigation.AdvertDetails) {
        // Without a context, meaning the fragment is detached, the navigation event is dropped
        // rather than building an intent.
        context?.let { context ->
            startActivity(
                advertDetailsActivityRouter.createIntent(
                    context, navigate.advert, AdvertType.Default, "favorite_search"
                )
            )
        }
    }

    /**
     * Replaces the current content. For example, with 40 adverts shown and a new emission of 20,
     * the adapter is cleared and scrolled to position 0, leaving 20. An empty emission leaves the
     * list empty.
     */
    private fun handleAdverts(items: List<Advertisement>) {
        if (!advertListAdapter.isEmpty) {
            advertListAdapter.clear()
            if (::advertListView.isInitialized) {
                advertListView.scrollToPosition(0)
            }
        }
        // Raw adverts are wrapped into adapter list items by the injected factory; the same
        // factory is used for appended pages.
        val newitems = itemFabric.createFromSearchAdverts(items)
        advertListAdapter.addItems(newitems)
    }

    private fun handleAdvertsLoaded(items: List<Advertisement>) {
        // Appends a loaded page after the existing items without clearing or scrolling.
        advertListAdapter.addItems(itemFabric.createFromSearchAdverts(items))
    }

    private fun handleSortButtonData(safeLet: SortButtonData) {
        sortButton.setSortingGroups(safeLet.sortList, safeLet.selectedIndex)
        // The sort button is shown only once sorting groups and the selected index have arrived.
        sortButton.show()
    }

    private fun handleItemCounter(safeLet: FavoriteSearchAdvertsCounter) {
        // The view model decides visibility; when hidden, the view is set to gone and its text is
        // left as it was.
        if (!safeLet.isVisible) {
            seenCounter.gone()
            return
        }
        // Both numbers go through Utils.formatDecimalSpace before being put into the "out of"
        // format string. For example, lastVisibleItem 1500 and totalItemsCount 12000 fill the
        // first and second placeholders in that order.
        seenCounter.text = getString(
            R.string.fragment_list_advert_out_of_fmt,
            Utils.formatDecimalSpace(safeLet.lastVisibleItem),
            Utils.formatDecimalSpace(safeLet.totalItemsCount)
        )
        seenCounter.show()
    }

    private fun handleFavoriteUpdate(items: List<Advertisement>) {
        // Only the advert ids are passed on; the adapter matches its own items against them to
        // refresh their favourite state.
        advertListAdapter.updateDataFromList(items.map { it.id })
    }
}
