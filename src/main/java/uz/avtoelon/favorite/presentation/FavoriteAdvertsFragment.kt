/*
 * Shows the signed-in user's favorite adverts in a list with pull-to-refresh and paging,
 * repainting it from the state LiveData of an activity-shared view model. onViewCreated binds the
 * views, then the observers, and only then starts the first load, so the first state finds them
 * ready. Refresh, reaching the list end, becoming visible again and sign-in or sign-out events all
 * go back to the view model. An empty result shows a stub view and disables swipe refresh. Stub
 * button clicks go out through a second shared view model and come back here to pick the
 * navigation.
 */
package uz.avtoelon.favorite.presentation

import android.os.Bundle
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.squareup.otto.Subscribe

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.koinextensions.SyncKoinJavaComponent
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.advertlist.presentation.RentTermsDelegate
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.advertlist.widget.AdvertisementListView
import uz.avtoelon.analytics.domain.FavoriteSearchAdvertDetailsPaymentEventScreen
import uz.avtoelon.favorite.presentation.listener.OnCurrencyUpdateListener
import uz.avtoelon.favorite.presentation.model.FavoriteAdvertsState
import uz.avtoelon.favorite.presentation.model.FavoriteStubNavigation
import uz.avtoelon.main.MainRouter
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.adapter.advertlist.AdvertListAdapter
import uz.avtoelon.ui.adapter.advertlist.AdvertListType
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.widget.BaseOnNeedsToLoadMoreListener

class FavoriteAdvertsFragment : BaseFragment(R.layout.fragment_favorite_adverts),
    SwipeRefreshLayout.OnRefreshListener,
    BaseOnNeedsToLoadMoreListener,
    AppBarLayout.OnOffsetChangedListener,
    AdvertisementListView.OnAdvertSelectedListener,
    OnCurrencyUpdateListener {

    /**
     * sharedViewModel scopes the instance to the host activity, so other fragments there see the
     * same state; the AdvertDetailsSource.Empty parameter is only used when that instance is first
     * created.
     */
    private val viewModel by sharedViewModel<FavoriteAdvertsViewModel> { getFavouriteAdvertsViewModelParams() }
    /**
     * The same instance is handed to the adapter and to the empty-view button, and its stub-click
     * LiveData is observed here, closing the loop from click to navigation.
     */
    private val favoriteFromListViewModel by sharedViewModel<FavoriteAdvertsFromAdvertListViewModel>()

    private val advertDetailsActivityRouter by SyncKoinJavaComponent.inject(AdvertDetailsActivityRouter::class.java)
    private val resourceManager by SyncKoinJavaComponent.inject(ResourceManager::class.java)
    private val rentTermsDelegate by SyncKoinJavaComponent.inject(RentTermsDelegate::class.java)
    private val rentTermsDelegateV2 by SyncKoinJavaComponent.inject(RentTermsDelegateFromAdvertisementV2::class.java)
    private val fetcher by SyncKoinJavaComponent.inject(Fetcher::class.java)
    private val imageLoader: ImageLoadLogger by SyncKoinJavaComponent.inject(
        ImageLoadLogger::class.java,
        parameters = { parametersOf("advert-list") }
    )

    /**
     * Both lateinit views are set in initAdvertListView; any handler that runs before
     * onViewCreated would throw UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var advertisementListView: AdvertisementListView

    override fun getTopId() = R.id.fragment_favorite_adverts_loading_smooth_progress_bar
    override fun getBottomId() = R.id.layout_list_advert_smooth_progress_bar
    override fun getAnalyticsScreen(): AnalyticsScreen = FavoriteSearchAdvertDetailsPaymentEventScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdvertListView(view)
        initViewModelObservers()
        // Paging reuses this call in onNeedsToLoadMore, so the view model decides whether this is
        // a first page or a next one.
        viewModel.loadFavoriteAdverts()
    }

    override fun onRefresh() {
        viewModel.reloadFavoriteAdverts()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Pull-to-refresh works only when the app bar is fully expanded: an offset of 0 enables it
        // and, say, -40 disables it. This overrides whatever the last Loaded state or setEmptyView
        // set.
        swipeRefreshLayout.isEnabled = (verticalOffset == 0)
    }

    override fun onAdvertSelected(advert: Advertisement, clickedView: View) {
        // A detached fragment has no activity, and the click is then dropped.
        val activity = this.activity ?: return

        startActivity(
            advertDetailsActivityRouter
                .createIntent(
                    activity,
                    advertisement = advert,
                    advertType = AdvertType.FavoriteTab,
                    source = "favorite_advert"
                )
        )
    }

    override fun onFavoriteIconClicked(advert: Advertisement) {
        // The flag is flipped on the shared advert object before the view model call, so it
        // receives the desired new state: a currently favorite advert arrives with false.
        advert.setIsFavorite(!advert.isFavorite())

        viewModel.changeAdvertFavState(
            advert = advert,
            screen = "favorite_advert",
            source = "listing"
        )
    }

    override fun onNeedsToLoadMore() {
        viewModel.loadFavoriteAdverts()
    }

    override fun onTabReselected() {
        advertisementListView.scrollToPosition(0)
    }

    override fun onCurrencyUpdated() {
        // Every row is rebound so currency-dependent text is drawn again.
        advertisementListView.adapter.notifyDataSetChanged()
    }

    /**
     * Otto picks the handler by the event parameter type, so both methods named onUserLogout
     * receive different events.
     */
    @Subscribe
    fun onUserLogout(event: User.OnSignedOutEvent) {
        // The list is cleared at once so the signed-out user's adverts don't stay visible while
        // the view model resets.
        advertisementListView.adapter.clear()
        viewModel.onUserLoggedOut()
    }

    @Subscribe
    fun onUserLogout(event: User.OnSignedInEvent) {
        viewModel.onUserLoggedIn()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden reads the same value as hidden here; each return to visibility reloads the list
        // from the start.
        if (!isHidden) {
            viewModel.reloadFavoriteAdverts()
        }
    }

    private fun initViewModelObservers() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment lives on.
        viewModel.getFavoriteAdvertsStateLiveData().observeNonNull(viewLifecycleOwner, ::handleFavoriteAdvertisements)
        viewModel.getFavoriteAdvertIdsStateLiveData().observeNonNull(viewLifecycleOwner, ::handleFavoriteAdvertIds)

        favoriteFromListViewModel
            .getFavoriteStubButtonClickedLiveData()
            .observeNonNull(viewLifecycleOwner, ::handleFavoriteStubButtonClicked)
    }

    private fun handleFavoriteAdvertisements(advertsState: FavoriteAdvertsState) {
        // A Loaded state replaces the adapter contents completely, so it must carry the whole list
        // so far; after a second page it holds pages one and two, not just the second.
        when (advertsState) {
            is FavoriteAdvertsState.Loading -> startLoader(0)
            is FavoriteAdvertsState.Loaded -> {
                stopAllProgress()
                if (advertsState.adverts.isEmpty()) {
                    advertisementListView.adapter.clear()
                    setEmptyView()
                } else {
                    advertisementListView.adapter.clear()
                    advertisementListView.adapter.addItems(advertsState.adverts)

                    advertisementListView.setFavoritesEmptyViewContainerVisibility(View.GONE)
                    swipeRefreshLayout.isEnabled = true
                }
            }
            is FavoriteAdvertsState.LoadingError -> {
                stopAllProgress()
                // snackBarData must be a SingleLineWithActionSnackBarData, or this cast throws
                // ClassCastException.
                showErrorSnackBar(advertsState.snackBarData as SingleLineWithActionSnackBarData)
                // On error the rows already shown stay; the stub appears only when the state's
                // list is empty.
                if (advertsState.adverts.isEmpty()) setEmptyView()
                advertisementListView.adapter.notifyDataSetChanged()
            }
        }
    }

    private fun handleFavoriteAdvertIds(advertIds: List<Long>) {
        advertisementListView.adapter.updateDataFromList(advertIds)
    }

    private fun showErrorSnackBar(data: SingleLineWithActionSnackBarData) {
        // The snackbar action simply runs the state's actionBlock, so what a tap does is decided
        // by the view model.
        showSnackbar(view, data.title, 0, data.actionText) { data.actionBlock.invoke() }
    }


    private fun initAdvertListView(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.fragment_favorite_adverts_swipe_refresh)
        advertisementListView = view.findViewById(R.id.fragment_list_advert_list_view)

        swipeRefreshLayout.setOnRefreshListener(this)

        advertisementListView.adapter = getAdvertListAdapter()
        advertisementListView.setOnNeedsToLoadMoreListener(this)
        advertisementListView.setOnAdvertSelectedListener(this)
        // The stub stays INVISIBLE until the first Loaded or LoadingError state sets it VISIBLE or
        // GONE.
        advertisementListView.setFavoritesEmptyViewContainerVisibility(View.INVISIBLE)
    }

    /**
     * favoriteFromListViewModel here is the same instance whose stub-click LiveData
     * initViewModelObservers observes.
     */
    private fun getAdvertListAdapter() = AdvertListAdapter(
        ImageLoadManager.with(this),
        resourceManager,
        rentTermsDelegate,
        rentTermsDelegateV2,
        fetcher,
        imageLoader,
        null,
        AdvertListType.FavoriteAdvertListType,
        favoriteFromListViewModel,
        ""
    )

    private fun handleFavoriteStubButtonClicked(navigation: FavoriteStubNavigation) {
        when (navigation) {
            // The Main stub button opens the main screen through MainRouter; SearchFilter is
            // deliberately a no-op on this tab.
            FavoriteStubNavigation.Main -> startActivity(
                KoinJavaComponent.get<MainRouter>(MainRouter::class.java).createIntent(true)
            )
            // Only the saved searches tab offers the search filter.
            FavoriteStubNavigation.SearchFilter -> Unit
        }
    }

    /**
     * Clears both the pull-to-refresh spinner and the BaseFragment loader that Loading started
     * with startLoader(0).
     */
    private fun stopAllProgress() {
        swipeRefreshLayout.isRefreshing = false
        stopLoader(0)
    }

    private fun setEmptyView() {
        advertisementListView.setFavoritesEmptyViewContainerVisibility(View.VISIBLE)
        // The stub button doesn't navigate directly: it posts Main to favoriteFromListViewModel,
        // which comes back through handleFavoriteStubButtonClicked.
        advertisementListView.setEmptyViewOnFavoriteAdvertsList {
            favoriteFromListViewModel.onFavoritesStubButtonClicked(FavoriteStubNavigation.Main)
        }
        // Swipe refresh is turned off while the stub is visible; a later non-empty Loaded state or
        // an app bar offset of 0 turns it back on.
        swipeRefreshLayout.isEnabled = false
    }

    private fun getFavouriteAdvertsViewModelParams(): ParametersHolder = parametersOf(AdvertDetailsSource.Empty)
}
