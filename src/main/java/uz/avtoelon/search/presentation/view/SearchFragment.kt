/*
 * Shows the advert search form: filter rows held by a SearchDataAdapter in a RecyclerView, a sort
 * button, and a search button whose label carries the matching advert count. The fragment is the
 * passive view of SearchContract.Presenter. User actions and adapter changes go to the presenter,
 * and the presenter calls back the show, hide and open methods. Search state (query builder, row
 * state and list scroll position) moves through SearchViewModel and the saved-instance Bundle, and
 * handleSearchSavedState hands it to presenter.onStart. Brand, model and region/city picking runs
 * in child screens that talk through the activity-shared SearchParameterSelectionViewModel, whose
 * LiveData this fragment observes to navigate and to write chosen values back into the adapter.
 */
package uz.avtoelon.search.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.collections.firstOrNull

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.view.hideKeyboard

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.analytics.Measure
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.favorite.presentation.router.FavoriteTabsRouter
import uz.avtoelon.model.search.SortingGroup
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.search.SearchAnalyticsViewModel
import uz.avtoelon.search.adapter.SearchDataAdapter
import uz.avtoelon.search.adapter.SearchParamClickListener
import uz.avtoelon.search.adapter.SearchRegionParameterListener
import uz.avtoelon.search.domain.parameters.FavoriteSearchParameter
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormElement
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormVH
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.search.presentation.model.AdvertSearchNavigation
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData
import uz.avtoelon.search.presentation.model.SearchParameterNavigation
import uz.avtoelon.search.presentation.model.SearchSavedState
import uz.avtoelon.search.presentation.selectparam.SearchParameterSelectionViewModel
import uz.avtoelon.search.presentation.selectparam.SearchSelectParameterRouter
import uz.avtoelon.search.presentation.selectparam.carbrands.SearchSelectBrandFragment
import uz.avtoelon.search.presentation.selectparam.cityregions.SearchSelectCityOrRegionFragment
import uz.avtoelon.search.presentation.view.adapter.FavoriteSearchClickListener
import uz.avtoelon.searchresults.favsearch.presentation.SearchStatus
import uz.avtoelon.settings.settinglist.presentation.SettingsRouter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.widget.SortButton

private const val FAVORITE_SEARCH_POSITION = 0

private const val FAVORITE_COUNT_POSITION = 1

private const val DEFAULT_FLAG_FOR_HIDE_KEYBOARD = 0

private const val HIDDEN_ALPHA_VALUE = 0f

private const val VISIBLE_ALPHA_VALUE = 1f

private const val NO_RESOURCE = 0

private const val SEARCH_FILTER_SCREEN = "search_filter"

/**
 * Length in milliseconds of the fade-in that showParameters runs after it replaces the rows.
 */
private const val RECYCLER_VIEW_ANIMATION_DURATION = 250L


private const val SEARCH_FRAGMENT_PARAMS = "search_fragment_params"


class SearchFragment : BaseFragment(),
        SearchContract.View, View.OnClickListener,
        SortButton.OnSortSelectedListener, FavoriteSearchClickListener,
        SavedFavoritesSearchFormVH.OnFavoritesCounterListener, SearchParamClickListener,
        SearchRegionParameterListener {

    private lateinit var sortButton: SortButton
    private lateinit var searchButton: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned only in handleSearchSavedState, from the builder the view model emits.
     */
    private lateinit var builder: SearchQueryBuilder

    /**
     * Attached in onAttach and detached in onDetach, so it can call back into this view only
     * between those two callbacks.
     */
    private val presenter: SearchContract.Presenter by inject()
    private val advertListRouter: AdvertListRouter by inject()
    private val searchRouter: SearchRouter by inject()
    private val favoriteTabsRouter: FavoriteTabsRouter by inject()
    private val settingsRouter: SettingsRouter by inject()
    private val selectParameterRouter: SearchSelectParameterRouter by inject()

    private lateinit var searchViewModel: SearchViewModel
    /**
     * Last row state received from SearchViewModel; handleSearchSavedState passes it to
     * presenter.onStart.
     */
    private var searchState: SearchDataAdapter.SavedState? = null
    /**
     * Created in setupUi. It stays null if setupUi returns early, and every use goes through ?.
     * for that case.
     */
    private var dataAdapter: SearchDataAdapter? = null
    /**
     * Layout-manager scroll state from the view model. showParameters re-applies it after new rows
     * are bound.
     */
    private var recyclerStateManager: Parcelable? = null
    /**
     * Set only when the host context implements the interface, otherwise it stays null and the
     * bottom-navigation calls are skipped.
     */
    private var bottomNavigationViewListener: BottomNavigationStateListener? = null
    private val searchAnalyticsViewModel: SearchAnalyticsViewModel by viewModel()
    private lateinit var sharedParameterSelectionViewModel: SearchParameterSelectionViewModel

    /**
     * Kept as a field so that setupUi registers the same instance that onDetach later unregisters.
     * Each adapter state change triggers a new count request.
     */
    private val dataStateChangeListener = SearchDataAdapter.OnAdapterStateChangeListener { delay ->
        onStateChanged(delay)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching here, before any view exists, lets the presenter call back early. This is why
        // the view-touching callbacks check isAdded.
        presenter.attachView(this)
        bottomNavigationViewListener = context as? BottomNavigationStateListener
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, parent, false)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        // Order matters: setupUi creates the views and the adapter, and the view models and
        // observers built next rely on both.
        super.onViewCreated(view, savedState)

        initToolbar(view.findViewById<Toolbar>(R.id.layout_toolbar), R.menu.fragment_search)
        setNavigationUpEnabled(true)
        setupUi(view)
        initViewModels()
        initObservers()

        // The first load runs only on a fresh creation. After recreation, the state restored below
        // and the view-model observer rebuild the form instead.
        dataAdapter?.searchQB?.let {
            if (savedState == null) {
                presenter.onSearchFirstCreate(it, getCategoryId())
            }
        }

        // Tells the shared selection view model which category the pickers should work in. It uses
        // the same fallback as getCategoryId.
        sharedParameterSelectionViewModel.onSearchStarted(getCategoryId())

        (savedState?.getParcelable<Parcelable>("search_fragment_params") as? SearchSavedState)?.let {
            // Reads back the Bundle entry written by saveSearchStateToBundle under the same key.
            restoreSearchState(it)
        }
    }

    private fun restoreSearchState(searchSavedState: SearchSavedState) {
        // Nothing is restored when the saved adapter state or its inner state is null.
        searchSavedState.state?.state?.let {
            dataAdapter?.setStates(it, searchSavedState.builder)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The state is stored twice: in the Bundle for process recreation and in SearchViewModel
        // for the live observer.
        super.onSaveInstanceState(outState)
        saveSearchStateToBundle(outState)
        saveSearchState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom navigation hides again after returning from a child
        // screen.
        bottomNavigationViewListener?.onHideBottomNavigation()
    }

    override fun onDetach() {
        // Listeners are unregistered before the presenter detaches, so the adapter cannot report
        // changes to a detached presenter.
        dataAdapter?.setOnChangeListener(null)
        dataAdapter?.setDependentParameterListeners(null, null)
        presenter.detachView()
        bottomNavigationViewListener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // The observers use the fragment as lifecycle owner, and the fragment outlives its view.
        // They are removed here so the next onViewCreated does not stack a second set.
        removeObservers()
        progressBar.invalidate()
        super.onDestroyView()
    }

    override fun getTitle(): String =
        getString(R.string.fragment_search_title)

    override fun getBottomId(): Int =
        R.id.fragment_search_smooth_progress_bar

    override fun getScreenName(): Measure.Screen =
        Measure.Screen.Search

    override fun getCategoryId(): Long {
        // Reads the first category id of the "builder" argument and falls back to 2 when there is
        // no argument or no id. For example, catIds [7] gives 7.
        val id = arguments?.getParcelable<SearchQueryBuilder>("builder")?.let { it.catIds.firstOrNull() }
        return id?.toLong() ?: 2L
    }

    override fun onMenuItemClick(item: MenuItem) =
            if (item.itemId == R.id.fragment_search_action_clear) {
                // The keyboard is hidden before clearing, so no focused text field remains open
                // over rows the presenter is about to wipe.
                recyclerView.hideKeyboard()
                presenter.onClearClicked()
                true
            } else {
                super.onMenuItemClick(item)
            }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.gone()
    }

    override fun clearData() {
        // The true flag is passed on unchanged, and its effect lives in the adapter.
        dataAdapter?.wipe(true)
    }

    override fun showParameters(category: Category,
                                params: List<Parameter>,
                                builder: SearchQueryBuilder,
                                searchState: SearchDataAdapter.SavedState?) {
        // The empty-list analytics event is sent only for category id 2, the same value
        // getCategoryId falls back to. It is sent before the isAdded check, so it is recorded even
        // when the view is gone.
        if (category.id == 2L && params.isEmpty()) {
            searchAnalyticsViewModel.onEmptyParamsList()
        }
        if (!isAdded) return

        // The list turns invisible before the rows change, so the new rows appear only through the
        // fade-in that starts below.
        recyclerView.alpha = 0f
        dataAdapter?.setData(category, params)
        // Row states are applied after setData because they refer to the rows that setData just
        // created.
        searchState?.let { dataAdapter?.setStates(it.state, builder) }
        ViewCompat.animate(recyclerView)
                .setDuration(RECYCLER_VIEW_ANIMATION_DURATION)
                .alpha(1f)
                .start()

        // Scroll position is restored last, once the adapter holds its full row count.
        recyclerStateManager?.let { recyclerState ->
            recyclerView.layoutManager?.onRestoreInstanceState(recyclerState)
        }
    }

    override fun showAdvertCount(count: Int) {
        if (!isAdded) return
        // A negative count means no number is known, so the plain title is shown. Any count of
        // zero or more, for example 0, is formatted into the title.
        if (count >= 0) {
            val countStr = Utils.formatDecimalSpace(count.toLong())
            val titleWithCount = getString(R.string.fragment_search_btn_title_fmt, countStr)
            searchButton.text = titleWithCount
        } else {
            searchButton.setText(R.string.fragment_search_btn_title)
        }
    }

    override fun openAdvertsList(
            builder: SearchQueryBuilder,
            searchState: SearchDataAdapter.SavedState,
            totalAdvertCount: String?) {
        // The list screen is created before the back stack is rewritten, and it is pushed last so
        // it sits on top of any new search screen.
        val fragment = advertListRouter.createInstance(
                builder,
                previousScreenSource)
        // When this search was opened from a filtered list, the old entries are replaced by a
        // fresh search screen carrying the current builder. Back from the new list then returns to
        // that screen.
        if (isFromFilteredState) {
            replaceOldSearchFilter(builder, searchState)
        }
        replaceContentInParent(fragment, true)
        // Saved after the navigation call so the view model holds the query and scroll position
        // for when this form is shown again.
        saveSearchState()
        hideKeyboard()
    }

    // Pops three back stack entries and puts a new search screen with the given filter in their place
    private fun replaceOldSearchFilter(data: SearchQueryBuilder, searchState: SearchDataAdapter.SavedState) {
        fragmentManager?.popBackStack()
        fragmentManager?.popBackStack()
        fragmentManager?.popBackStack()

        // The new search screen gets the builder only and a null row state, with the same source
        // and true as the last argument.
        val newSearchFragment = searchRouter.createInstance(
                data,
                null,
                previousScreenSource, true)
        replaceContentInParent(newSearchFragment, true)
    }

    override fun popBackToList() {
        // Goes through the activity's back handling instead of this fragment's own stack calls.
        requireActivity().onBackPressed()
        hideKeyboard()
    }

    override fun showCategoryNotFoundErrorDialog(text: String) {
        // The dialog's only button hands control back to the presenter.
        showDialogSafe(
                text, R.string.dialog_button_ok, DialogInterface.OnClickListener { _, _ ->
            presenter.onCategoryNotFoundErrorDialogClicked()
        }, 0, null, false)
    }

    override fun showBottomProgress() {
        startLoader(1)
    }

    override fun hideBottomProgress() {
        stopLoader(1)
    }

    override fun showSort(sortList: List<SortingGroup>, selectedIndex: Int) {
        if (!isAdded) return
        // Ignored once the fragment is detached, because the sort button belongs to a destroyed
        // view.
        sortButton.setSortingGroups(sortList, selectedIndex)
        sortButton.show()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.fragment_search_btn_search) {
            onSearchButtonClicked()
        }
    }

    override fun onSortSelected(sortingGroup: SortingGroup) {
        // A sort choice is dropped when there is no adapter or builder to apply it to.
        val searchQB = dataAdapter?.searchQB ?: return
        presenter.onSortSelected(sortingGroup, searchQB)
    }

    override fun onFavoriteSearchClicked() {
        presenter.onSaveFavoriteClicked()
    }

    override fun onNavigationBackPressed() {
        popBackToList()
    }

    override fun onCounterClicked() {
        presenter.onFavoritesCountClicked()
    }

    override fun onParameterValueClicked(parameterKey: String) {
        // Delegates to the shared selection view model, which answers through navigationLiveData.
        // onNavigationUpdate then opens the matching picker.
        sharedParameterSelectionViewModel.onDependentValueClicked(parameterKey)
    }

    override fun onEmptyRegionParameterValueShowed() {
        sharedParameterSelectionViewModel.onEmptyRegionParameterValueShowed()
    }

    override fun onRegionParameterValueCleared(
            dependentParameterViewData: SearchDependentParameterViewData
    ) {
        // Same adapter call as onAllParametersSelected, but started from the row itself instead of
        // from a picker screen.
        dataAdapter?.removeDependentParameterValue(dependentParameterViewData)
    }

    override fun openSyncAccounts() {
        if (!isAdded) return
        // Needs an attached fragment, because startActivity on a detached fragment fails.
        startActivity(settingsRouter.createSyncAccountsIntent())
    }

    override fun openFavorites() {
        // The string passed is the same value as SEARCH_FILTER_SCREEN.
        val fragment = favoriteTabsRouter.newInstance(FavoriteTabType.SEARCHES_TAB, "search_filter") as BaseFragment
        replaceContentInParent(fragment, true)
        // State is saved, as when opening the list, so the form can be rebuilt on return.
        saveSearchState()
    }

    // The favorites counter row is kept at position 1 of the adapter data
    override fun showFavoriteCount(countElement: SavedFavoritesSearchFormElement) {
        // Any existing counter is removed first, so repeated calls never insert a second counter
        // row.
        hideFavoriteCount()

        // The counter goes after the row at position 0. With no rows there is nothing to insert
        // after, so the call is skipped.
        if (dataAdapter?.data?.isEmpty() == true) return

        dataAdapter?.data?.add(1, countElement)
        dataAdapter?.notifyItemInserted(1)
    }

    override fun hideFavoriteCount() {
        // getOrNull returns null for lists shorter than two rows, and the type check leaves any
        // other row at index 1 untouched.
        val element = dataAdapter?.data?.getOrNull(1)
        if (element !is SavedFavoritesSearchFormElement) return

        dataAdapter?.data?.removeAt(1)
        dataAdapter?.notifyItemRemoved(1)
    }

    override fun setFavoriteStatus(status: SearchStatus) {
        // Works only when row 0 is the favourite-search row. Otherwise there is nothing to update.
        val parameter = dataAdapter?.data?.firstOrNull() as? FavoriteSearchParameter ?: return

        // An unchanged saved flag skips both the title update and the redraw of row 0.
        if (parameter.isFavorite == status.isSaved) return

        parameter.isFavorite = status.isSaved
        parameter.title = status.message
        if (dataAdapter?.data != null) dataAdapter?.notifyItemChanged(0)
    }

    override fun showError(message: String) {
        showToast(message)
    }

    /////////////////// ANALYTICS ///////////////////

    override fun sendSearchShownEvent(builder: SearchQueryBuilder?, categoryId: Long) {
        // Each analytics call adds previousScreenSource, so events carry the screen this search
        // was opened from.
        searchAnalyticsViewModel.onSearchShowed(builder, categoryId, previousScreenSource)
    }

    override fun sendSearchSubmittedEvent(builder: SearchQueryBuilder, foundAdvertsCountStr: String?) {
        searchAnalyticsViewModel.onSubmitSearchButtonClicked(builder, foundAdvertsCountStr, previousScreenSource)
    }

    override fun handleFavoriteSearchEvent(isSaved: Boolean, builder: SearchQueryBuilder) {
        searchAnalyticsViewModel.onSearchFavoriteClicked(isSaved, builder)
    }

    /////////////////// KEYBOARD ///////////////////

    override fun hideKeyboard() {
        val activity = activity ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's window token, or a new unattached View when nothing has focus.
        val view = activity.currentFocus ?: View(activity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun clearViewFocus() {
        activity?.currentFocus?.clearFocus()
    }

    private fun saveSearchState() {
        // Does nothing when the fragment is not added or the adapter has no builder. The row state
        // may still be null.
        if (!isAdded) return
        val builder = dataAdapter?.searchQB ?: return
        val state = dataAdapter?.state

        // Packs the builder, the row state and the current scroll position into the same
        // SearchSavedState shape that handleSearchSavedState receives.
        searchViewModel.onStateChanged(SearchSavedState(builder, state, recyclerView.layoutManager?.onSaveInstanceState()))
    }

    private fun saveSearchStateToBundle(bundle: Bundle) {
        val builder = dataAdapter?.searchQB ?: return
        val state = dataAdapter?.state

        // The key must match the one read in onViewCreated.
        bundle.putParcelable(
            "search_fragment_params", SearchSavedState(
                builder,
                state,
                recyclerView.layoutManager?.onSaveInstanceState()
            )
        )
    }

    private fun getSearchParams(): ParametersHolder {
        // The "builder" argument is required and throws when absent. "search_state" is optional
        // and may be null.
        val params = arguments
                ?: throw IllegalArgumentException("Cannot create SearchFragment without arguments")

        val builder = params.getParcelableNotNull<SearchQueryBuilder>("builder")
        val state = params.getParcelable<SearchDataAdapter.SavedState>("search_state")

        // Wrapped as Koin parameters so the SearchViewModel definition receives the initial
        // builder and state.
        return parametersOf(SearchSavedState(builder, state))
    }

    private fun initViewModels() {
        val searchParams = getSearchParams()
        searchViewModel = getViewModel {
            searchParams
        }
        // Shared with the host activity, so picker screens using the same call reach this
        // instance.
        sharedParameterSelectionViewModel = getSharedViewModel()
    }

    private fun initObservers() {
        // Only this stream uses plain observe. The five selection streams use observeOnce, and
        // removeObservers must list all six.
        searchViewModel.searchSavedStateLiveData
                .observe(this, this::handleSearchSavedState)
        sharedParameterSelectionViewModel.navigationLiveData
                .observeOnce(this, ::onNavigationUpdate)
        sharedParameterSelectionViewModel.markDependentParametersLiveData
                .observeOnce(this, ::onMarkDependentParametersSelected)
        sharedParameterSelectionViewModel.regionCityLiveData
                .observeOnce(this, ::onRegionCityParametersSelected)
        sharedParameterSelectionViewModel.cacheRegionCityLiveData
                .observeOnce(this, ::onCacheRegionCityParametersSelected)
        sharedParameterSelectionViewModel.removedParametersLiveData
            .observeOnce(this, ::onAllParametersSelected)
    }

    private fun handleSearchSavedState(status: SearchSavedState) {
        // These three fields carry the emitted state into presenter.onStart and, for the scroll
        // position, into showParameters.
        builder = status.builder
        searchState = status.state
        recyclerStateManager = status.managerState

        presenter.onStart(builder, searchState)
    }

    private fun removeObservers() {
        searchViewModel.searchSavedStateLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.navigationLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.markDependentParametersLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.regionCityLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.cacheRegionCityLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.removedParametersLiveData.removeObservers(this)
    }

    // Opens the next parameter selection screen, or pops back to the search once a value is chosen
    private fun onNavigationUpdate(parameterNavigation: SearchParameterNavigation) {
        when (parameterNavigation.navigation) {
            AdvertSearchNavigation.SelectBrandModel -> {
                val key = parameterNavigation.parameterKey
                        ?: throw IllegalArgumentException("Required value was null.")
                val fragment = selectParameterRouter.createSelectBrandFragment(key, getCategoryId())
                // Brand, model and modification screens are all pushed under the brand screen's
                // class name as tag, so one tag identifies the whole chain.
                addContentToParentFragmentWithAddingStack(
                        fragment as BaseFragment, SearchSelectBrandFragment::class.java.simpleName)
            }
            AdvertSearchNavigation.SelectMark -> {
                val key = parameterNavigation.parameterKey
                        ?: throw IllegalArgumentException("Required value was null.")
                val fragment = selectParameterRouter.createSelectModelFragment(key, getCategoryId())
                addContentToParentFragmentWithAddingStack(
                        fragment as BaseFragment, SearchSelectBrandFragment::class.java.simpleName)
            }
            AdvertSearchNavigation.SelectModification -> {
                val fragment = selectParameterRouter.createSelectModificationFragment()
                addContentToParentFragmentWithAddingStack(
                        fragment as BaseFragment, SearchSelectBrandFragment::class.java.simpleName)
            }
            AdvertSearchNavigation.BrandSelected,
            AdvertSearchNavigation.ModelSelected,
            AdvertSearchNavigation.ModificationSelected -> {
                // Any completed choice in the brand chain pops by that shared tag, inclusive,
                // returning from the picker chain to the search form.
                popBackStackInclusiveToParentFragment(SearchSelectBrandFragment::class.java.simpleName)
            }
            AdvertSearchNavigation.SelectRegionCity -> {
                // Region, city and city-search screens share the region picker's tag, in the same
                // way as the brand chain.
                addContentToParentFragmentWithAddingStack(
                    selectParameterRouter.createSelectCityOrRegionFragment(getCategoryId()) as BaseFragment,
                    SearchSelectCityOrRegionFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.RegionSelected -> {
                val fragment = selectParameterRouter.createSelectCityFragment(getCategoryId())
                addContentToParentFragmentWithAddingStack(
                    fragment as BaseFragment, SearchSelectCityOrRegionFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.SearchCityRegion -> {
                val fragment = selectParameterRouter.createSearchCityFragment(getCategoryId())
                addContentToParentFragmentWithAddingStack(
                    fragment as BaseFragment, SearchSelectCityOrRegionFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.CitySelected,
            AdvertSearchNavigation.RegionAllSelected,
            AdvertSearchNavigation.CityAllSelected -> {
                // The end of the region/city chain pops back inclusively by that shared tag.
                popBackStackInclusiveToParentFragment(SearchSelectCityOrRegionFragment::class.java.simpleName)
            }
        }
        // Runs after every navigation event, including pops, so no picker's search field leaves
        // the keyboard open.
        hideKeyboard()
    }

    private fun onMarkDependentParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        dataAdapter?.setDependentParameterValue(dependentParameter)
    }

    private fun onRegionCityParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        dataAdapter?.setDependentParameterValue(dependentParameter)
    }

    private fun onCacheRegionCityParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        // Cached region/city values use the adapter's NotQuery setter instead of
        // setDependentParameterValue, which the other two handlers call.
        dataAdapter?.setDependentParameterValueNotQuery(dependentParameter)
    }

    private fun onAllParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        dataAdapter?.removeDependentParameterValue(dependentParameter)
    }

    private fun showToast(message: String) {
        val context = context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun setupUi(view: View) {
        // Without a context none of the views or the adapter are set up, and later calls on the
        // lateinit views would fail.
        val context = context ?: return

        initLoaders(view)
        sortButton = view.findViewById(R.id.fragment_search_sort_button)
        sortButton.setOnSortSelectedListener(this)
        progressBar = view.findViewById(R.id.fragment_search_progress_bar)
        recyclerView = view.findViewById(R.id.fragment_search_recycler_view)

        searchButton = view.findViewById(R.id.fragment_search_btn_search)
        searchButton.setOnClickListener(this)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Lets the list itself take focus, so focus can leave the text fields inside its rows.
        recyclerView.isFocusableInTouchMode = true
        recyclerView.setHasFixedSize(false)

        dataAdapter = SearchDataAdapter(this)
        dataAdapter?.setOnChangeListener(dataStateChangeListener)
        dataAdapter?.setDependentParameterListeners(this@SearchFragment, this@SearchFragment)
        dataAdapter?.setFavoriteSearchListener(this@SearchFragment)
        // The category id is set on the adapter's builder before the adapter is attached or any
        // data is loaded.
        dataAdapter?.searchQB?.setCatId(getCategoryId().toInt())
        recyclerView.adapter = dataAdapter
    }

    private val isFromFilteredState: Boolean
        get() = arguments?.getBoolean("is_from_filtered_state") ?: false

    private val isFromBrandModel: Boolean
        get() = arguments?.getBoolean("is_from_brand_model_key") ?: false

    private val previousScreenSource: String
        get() = arguments?.getString("source") ?: "header_loupe"

    private fun onStateChanged(delay: Long) {
        val searchQB = dataAdapter?.searchQB ?: return
        // The delay comes from the adapter's change callback and is passed unchanged to the
        // presenter with the current builder.
        presenter.onNeedToLoadAdvertCount(searchQB, delay)
    }

    private fun onSearchButtonClicked() {
        val searchQB = dataAdapter?.searchQB ?: return
        // Both the builder and the adapter state must exist. If either is null, the click does
        // nothing.
        val dataState = dataAdapter?.state ?: return
        presenter.onSearchButtonClicked(searchQB, dataState)
    }
}
