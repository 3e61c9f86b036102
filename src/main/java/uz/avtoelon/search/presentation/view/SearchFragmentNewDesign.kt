/*
 * Runs the search filter screen. It fills a list of search parameters through
 * SearchDataAdapterNewDesign, passes user actions to a SearchContract.Presenter and shows what the
 * presenter sends back: the advert count on the search button, the saved-favorite status and the
 * favorite counter row. A shared SearchParameterSelectionViewModel drives the brand, model,
 * modification, region and city pickers; its LiveData events push or pop picker fragments and
 * write chosen values into the adapter. The search snapshot (query builder, adapter state, scroll
 * position) lives both in SearchViewModel, whose emission starts presenter.onStart, and in the
 * saved-instance Bundle, which is reapplied to the adapter after recreation.
 */
package uz.avtoelon.search.presentation.view

import android.content.Context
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
import androidx.recyclerview.widget.RecyclerView

import kotlin.LazyThreadSafetyMode

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.view.hideKeyboard

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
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
import uz.avtoelon.search.adapter.SearchDataAdapterNewDesign
import uz.avtoelon.search.adapter.SearchParamClickListener
import uz.avtoelon.search.adapter.SearchRegionParameterListener
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormElement
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormVHNewDesign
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
import uz.avtoelon.search.presentation.view.adapter.OnAdditionalSearchParamsExpandingChanged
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

private const val RECYCLER_VIEW_ANIMATION_DURATION = 250L


private const val SEARCH_FRAGMENT_PARAMS = "search_fragment_params"


/**
 * The fragment is the presenter's view and also the listener for the adapter's row callbacks, the
 * favorite counter row and the sort button, so all of them report back through this one object.
 */
class SearchFragmentNewDesign :
    BaseFragment(),
    SearchContract.View,
    View.OnClickListener,
    SortButton.OnSortSelectedListener,
    FavoriteSearchClickListener,
    SavedFavoritesSearchFormVHNewDesign.OnFavoritesCounterListener,
    SearchParamClickListener,
    SearchRegionParameterListener,
    OnAdditionalSearchParamsExpandingChanged {

    /**
     * Lazy and created on first access; this one comes from the fragment's own view model store,
     * while the routers and presenter below come from the fragment's Koin scope.
     */
    private val searchAnalyticsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<SearchAnalyticsViewModel>()
    }
    /**
     * First used in onAttach, where the fragment registers itself as the presenter's view;
     * onDetach undoes this.
     */
    private val presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SearchContract.Presenter>()
    }
    private val advertListRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AdvertListRouter>()
    }
    private val searchRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SearchRouter>()
    }
    private val favoriteTabsRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<FavoriteTabsRouter>()
    }
    private val settingsRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SettingsRouter>()
    }
    private val selectParameterRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SearchSelectParameterRouter>()
    }

    /**
     * Assigned in initViewModels during onViewCreated; reading either view model before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var sharedParameterSelectionViewModel: SearchParameterSelectionViewModel

    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchButton: Button
    private var favoriteSearchView: FavoriteSearchView? = null

    private var dataAdapter: SearchDataAdapterNewDesign? = null

    /**
     * Set only by handleSearchSavedState, together with searchState and recyclerStateManager, from
     * each SearchViewModel emission, and then handed to presenter.onStart.
     */
    private lateinit var builder: SearchQueryBuilder
    private var searchState: SearchDataAdapter.SavedState? = null
    /**
     * Layout manager state from the last emitted snapshot; showParameters reapplies it after the
     * rows are set so the list returns to its earlier scroll position.
     */
    private var recyclerStateManager: Parcelable? = null

    private var bottomNavigationViewListener: BottomNavigationStateListener? = null

    private val hideKeyboardTouchListener = HideKeyBoardTouchListener()

    override fun getBottomId(): Int =
        R.id.fragment_search_smooth_progress_bar

    /**
     * Fired by the adapter when a parameter value changes; the delay it carries goes to the
     * presenter, which waits that long before requesting the advert count.
     */
    private val dataStateChangeListener = SearchDataAdapterNewDesign.OnAdapterStateChangeListener { delay -> onStateChanged(delay) }

    /**
     * The view is attached here, before any view is inflated, and detached in onDetach. The host
     * is used for the bottom navigation only if it implements BottomNavigationStateListener;
     * otherwise the safe cast leaves the listener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.attachView(this)
        bottomNavigationViewListener = context as? BottomNavigationStateListener
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search_new_design, parent, false)

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        initToolbar(view.findViewById<Toolbar>(R.id.layout_toolbar), R.menu.fragment_search_new_design)
        setNavigationUpEnabled(true)
        setupUi(view)

        // Must come after setupUi: the saved-state observer starts the presenter, whose callbacks
        // write into dataAdapter and recyclerView.
        initViewModels()
        initObservers()

        // The shown event is sent only on a first creation, not when the fragment is rebuilt from
        // a saved Bundle. dataAdapter is null here only when setupUi returned early for lack of a
        // context.
        if (dataAdapter?.searchQB != null && savedState == null) {
            presenter.onSearchFirstCreate(dataAdapter!!.searchQB!!, getCategoryId())
        }
        sharedParameterSelectionViewModel.onSearchStarted(getCategoryId())

        // Taps on the favorite-search view go through onClick, which matches the view id and calls
        // onFavoriteSearchClicked.
        view.findViewById<FavoriteSearchView>(R.id.stub_search_new_design_fav_layout)?.apply {
            setOnClickListener { this@SearchFragmentNewDesign.onClick(this) }
        }

        (savedState?.getParcelable<Parcelable>(SEARCH_FRAGMENT_PARAMS) as? SearchSavedState)?.let { searchSavedState ->
            restoreSearchState(searchSavedState)
        }
    }

    /**
     * The snapshot goes both into the Bundle, for recreation, and into SearchViewModel.
     * saveSearchStateToBundle writes nothing when the adapter has no query builder.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveSearchStateToBundle(outState)
        saveSearchState()
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationViewListener?.onHideBottomNavigation()
        // The keyboard-hiding touch listener is attached only while the screen is resumed; onPause
        // removes it.
        recyclerView.setOnTouchListener(hideKeyboardTouchListener)
    }

    override fun onPause() {
        super.onPause()
        recyclerView.setOnTouchListener(null)
    }

    /**
     * The adapter's listeners point back at this fragment, so they are cleared before leaving.
     * presenter.detachView also cancels the presenter's coroutines.
     */
    override fun onDetach() {
        dataAdapter?.setOnChangeListener(null)
        dataAdapter?.setDependentParameterListeners(null, null)
        presenter.detachView()
        bottomNavigationViewListener = null
        super.onDetach()
    }

    /**
     * The observers are bound to the fragment rather than to its view, so they are removed here.
     * Otherwise each new view built in onViewCreated would register another set next to the old
     * ones.
     */
    override fun onDestroyView() {
        removeObservers()
        progressBar.invalidate()
        super.onDestroyView()
    }

    override fun getTitle(): String =
        getString(R.string.fragment_search_title)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.fragment_search_action_clear -> {
                recyclerView.hideKeyboard()
                presenter.onClearClicked()
                true
            }
            else -> super.onMenuItemClick(item)
        }
    }

    override fun getScreenName(): Measure.Screen =
        Measure.Screen.Search

    /**
     * Takes the first category id of the builder argument. Example: catIds [7] gives 7; no
     * arguments, no builder or empty catIds gives DEFAULT_CATEGORY_ID (2).
     */
    override fun getCategoryId(): Long {
        return arguments?.getParcelable<SearchQueryBuilder>(EXTRA_BUILDER)?.catIds?.firstOrNull()?.toLong()
            ?: DEFAULT_CATEGORY_ID
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.gone()
    }

    override fun clearData() {
        dataAdapter?.wipe(true)
    }

    override fun showParameters(
        category: Category,
        params: List<Parameter>,
        builder: SearchQueryBuilder,
        searchState: SearchDataAdapter.SavedState?
    ) {
        // This analytics event is sent even when the fragment is no longer added, because the
        // check comes before the isAdded guard.
        if (category.id == DEFAULT_CATEGORY_ID && params.isEmpty()) {
            searchAnalyticsViewModel.onEmptyParamsList()
        }

        if (!isAdded) {
            return
        }

        // The list is made invisible before the new rows are set and then faded back in over
        // RECYCLER_VIEW_ANIMATION_DURATION (250 ms).
        recyclerView.alpha = 0f
        dataAdapter?.setData(category, params)

        // Saved row states are applied only when a state was passed, together with the builder.
        searchState?.let { state ->
            dataAdapter?.setStates(state.state, builder)
        }

        ViewCompat.animate(recyclerView)
            .setDuration(RECYCLER_VIEW_ANIMATION_DURATION)
            .alpha(1.0f)
            .start()

        // Restored only after the data is set, so the layout manager has the rows it has to scroll
        // to.
        recyclerStateManager?.let { state ->
            recyclerView.layoutManager?.onRestoreInstanceState(state)
        }
    }

    override fun showAdvertCount(count: Int) {
        if (!isAdded) {
            return
        }

        // Any negative count, for example -1, shows the plain title with no number. Zero and above
        // are formatted with Utils.formatDecimalSpace into the title template.
        if (count >= 0) {
            searchButton.text = getString(R.string.fragment_search_btn_title_fmt, Utils.formatDecimalSpace(count.toLong()))
        } else {
            searchButton.setText(R.string.fragment_search_btn_title)
        }
    }

    /**
     * When this screen was opened from a filtered state, earlier screens are replaced by a fresh
     * search fragment built from the current builder, and then the advert list is pushed on top.
     * The snapshot is saved to SearchViewModel after this navigation.
     */
    override fun openAdvertsList(builder: SearchQueryBuilder, searchState: SearchDataAdapter.SavedState, totalAdvertCount: String?) {
        val fragment = advertListRouter.createInstance(
            builder,
            previousScreenSource
        )
        if (isFromFilteredState()) {
            replaceOldSearchFilter(builder, searchState)
        }
        replaceContentInParent(fragment, true)
        saveSearchState()
        hideKeyboard()
    }

    /**
     * Pops three back-stack entries, then pushes a new search fragment that searchRouter creates
     * from the current builder and the previous screen source.
     */
    private fun replaceOldSearchFilter(data: SearchQueryBuilder, searchState: SearchDataAdapter.SavedState) {
        fragmentManager?.popBackStack()
        fragmentManager?.popBackStack()
        fragmentManager?.popBackStack()

        replaceContentInParent(searchRouter.createInstance(data, null, previousScreenSource, true), true)
    }

    /**
     * Uses the activity's back handling, so leaving the screen behaves exactly like a back press.
     */
    override fun popBackToList() {
        requireActivity().onBackPressed()
        hideKeyboard()
    }

    /**
     * The OK button goes to the presenter, which opens account sync and then leaves the screen.
     */
    override fun showCategoryNotFoundErrorDialog(text: String) {
        showDialogSafe(text, R.string.dialog_button_ok, { _, _ -> presenter.onCategoryNotFoundErrorDialogClicked() }, 0, null, false)
    }

    /**
     * Uses the same loader index 1 that hideBottomProgress stops.
     */
    override fun showBottomProgress() {
        startLoader(1)
    }

    override fun hideBottomProgress() {
        stopLoader(1)
    }

    override fun showSort(sortList: List<SortingGroup>, selectedIndex: Int) {
        if (!isAdded) {
        }
    }

    /**
     * The presenter writes the sort into the adapter's own query builder. Nothing happens while
     * the adapter has no builder.
     */
    override fun onSortSelected(sortingGroup: SortingGroup) {
        val sb = dataAdapter?.searchQB ?: return
        presenter.onSortSelected(sortingGroup, sb)
    }

    override fun onFavoriteSearchClicked() {
        presenter.onSaveFavoriteClicked()
    }

    override fun onNavigationBackPressed() {
        popBackToList()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fragment_search_btn_search -> {
                onSearchButtonClicked()
            }
            R.id.stub_search_new_design_fav_layout -> {
                onFavoriteSearchClicked()
            }
        }
    }

    override fun onCounterClicked() {
        presenter.onFavoritesCountClicked()
    }

    override fun onParameterValueClicked(parameterKey: String) {
        sharedParameterSelectionViewModel.onDependentValueClicked(parameterKey)
    }

    override fun onEmptyRegionParameterValueShowed() {
        sharedParameterSelectionViewModel.onEmptyRegionParameterValueShowed()
    }

    /**
     * Clearing a region value removes it from the adapter directly, without going through the
     * shared view model.
     */
    override fun onRegionParameterValueCleared(dependentParameterViewData: SearchDependentParameterViewData) {
        dataAdapter?.removeDependentParameterValue(dependentParameterViewData)
    }

    override fun openSyncAccounts() {
        if (!isAdded) {
            return
        }

        startActivity(settingsRouter.createSyncAccountsIntent())
    }

    /**
     * Opens the favorites screen on its searches tab with this filter as the source, then stores
     * the current search snapshot in SearchViewModel.
     */
    override fun openFavorites() {
        replaceContentInParent(favoriteTabsRouter.newInstance(FavoriteTabType.SEARCHES_TAB, SOURCE_FILTER) as BaseFragment, true)
        saveSearchState()
    }

    /**
     * The count row always sits at index 1, right after the favorite-search row that the presenter
     * puts at index 0. Removing any old row first keeps at most one count row. An empty list gets
     * none, since inserting at index 1 into an empty MutableList would be out of range.
     */
    override fun showFavoriteCount(countElement: SavedFavoritesSearchFormElement) {
        // remove always previous count element
        hideFavoriteCount()

        if (dataAdapter?.data?.isEmpty() == true) {
            return
        }

        dataAdapter?.data?.add(1, countElement)
        dataAdapter?.notifyItemInserted(1)
    }

    override fun hideFavoriteCount() {
        // nothing to remove when the second item is not the count element
        val element = dataAdapter?.data?.getOrNull(1)
        if (element !is SavedFavoritesSearchFormElement) {
            return
        }

        // remove count element and notify, that element is removed
        dataAdapter?.data?.removeAt(1)
        dataAdapter?.notifyItemRemoved(1)
    }

    override fun setFavoriteStatus(status: SearchStatus) {
        favoriteSearchView?.onSearchResponse(status.isSaved)
    }

    override fun showError(message: String) {
        showToast(message)
    }

    override fun sendSearchShownEvent(builder: SearchQueryBuilder?, categoryId: Long) {
        searchAnalyticsViewModel.onNewDesignSearchShowed(builder, categoryId, previousScreenSource)
    }

    override fun sendSearchSubmittedEvent(builder: SearchQueryBuilder, foundAdvertsCountStr: String?) {
        searchAnalyticsViewModel.onSubmitSearchButtonClicked(builder, foundAdvertsCountStr, previousScreenSource)
    }

    override fun handleFavoriteSearchEvent(isSaved: Boolean, builder: SearchQueryBuilder) {
        searchAnalyticsViewModel.onSearchFavoriteClicked(isSaved, builder)
    }

    override fun onAdditionalSearchParameterExpandingChanged(isExpanded: Boolean) {
        searchAnalyticsViewModel.onAdditionalSearchParametersExpanded(isExpanded)
    }

    /**
     * Falls back to a new, unattached View when nothing has focus, so there is always a view to
     * read a window token from.
     */
    override fun hideKeyboard() {
        activity?.let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val focus = activity.currentFocus ?: View(activity)

            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        }
    }

    override fun clearViewFocus() {
        activity?.run {
            this.currentFocus?.clearFocus()
        }
    }

    /**
     * Skips saving while the fragment is not added or the adapter has no query builder; the
     * adapter state and the scroll state may be null.
     */
    private fun saveSearchState() {
        if (!isAdded) {
            return
        }

        val qb = dataAdapter?.searchQB
        val state = dataAdapter?.state

        if (qb != null) {
            searchViewModel.onStateChanged(
                SearchSavedState(
                    qb,
                    state,
                    recyclerView.layoutManager?.onSaveInstanceState()
                )
            )
        }
    }

    /**
     * Writes the same snapshot as saveSearchState into the Bundle under SEARCH_FRAGMENT_PARAMS;
     * onViewCreated reads it back.
     */
    private fun saveSearchStateToBundle(bundle: Bundle) {
        val qb = dataAdapter?.searchQB ?: return
        bundle.putParcelable(
            SEARCH_FRAGMENT_PARAMS, SearchSavedState(
                qb, dataAdapter?.state, recyclerView.layoutManager?.onSaveInstanceState()
            )
        )
    }

    /**
     * Builds the SearchViewModel parameters from the arguments: the builder under EXTRA_BUILDER is
     * required, the search state is optional. A fragment with no arguments throws
     * IllegalArgumentException.
     */
    private fun getSearchParams(): ParametersHolder {
        val args = arguments ?: throw IllegalArgumentException("Cannot create SearchFragment without arguments")
        return parametersOf(
            SearchSavedState(
                args.getParcelableNotNull(EXTRA_BUILDER),
                args.getParcelable(EXTRA_SEARCH_STATE)
            )
        )
    }

    /**
     * The search view model is tied to this fragment, while the selection view model is shared
     * with other fragments of the same activity.
     */
    private fun initViewModels() {
        val searchParams = getSearchParams()
        searchViewModel = getViewModel { searchParams }
        sharedParameterSelectionViewModel = getSharedViewModel()
    }

    /**
     * Each saved-state emission starts the presenter's load. Every selection-model event is
     * handled through observeOnce and routed to the matching handler below.
     */
    private fun initObservers() {

        searchViewModel.searchSavedStateLiveData.observe(this) { savedState ->
            handleSearchSavedState(savedState)
        }

        sharedParameterSelectionViewModel.apply {

            navigationLiveData.observeOnce(this@SearchFragmentNewDesign) { parameterNavigation ->
                onNavigationUpdate(parameterNavigation)
            }

            markDependentParametersLiveData.observeOnce(this@SearchFragmentNewDesign) { dependentParameter ->
                onMarkDependentParametersSelected(dependentParameter)
            }

            regionCityLiveData.observeOnce(this@SearchFragmentNewDesign) { dependentParameter ->
                onRegionCityParametersSelected(dependentParameter)
            }

            cacheRegionCityLiveData.observeOnce(this@SearchFragmentNewDesign) { dependentParameter ->
                onCacheRegionCityParametersSelected(dependentParameter)
            }

            removedParametersLiveData.observeOnce(this@SearchFragmentNewDesign) { dependentParameter ->
                onAllParametersSelected(dependentParameter)
            }

        }
    }

    /**
     * Caches the emitted snapshot so that showParameters can restore the row states and scroll
     * position, then asks the presenter to load the category and its parameters.
     */
    private fun handleSearchSavedState(status: SearchSavedState) {
        builder = status.builder
        searchState = status.state
        recyclerStateManager = status.managerState
        presenter.onStart(builder, searchState)
    }

    private fun removeObservers() {
        searchViewModel.searchSavedStateLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.navigationLiveData.removeObservers(this)

        sharedParameterSelectionViewModel.apply {

            markDependentParametersLiveData.removeObservers(this@SearchFragmentNewDesign)
            regionCityLiveData.removeObservers(this@SearchFragmentNewDesign)
            cacheRegionCityLiveData.removeObservers(this@SearchFragmentNewDesign)
            removedParametersLiveData.removeObservers(this@SearchFragmentNewDesign)

        }
    }

    /**
     * Picker screens are added on top under a tag. The brand, model and modification pickers share
     * the SearchSelectBrandFragment tag, and the region and city pickers share the
     * SearchSelectCityOrRegionFragment tag, so a final selection pops the back stack by that tag.
     * requireNotNull throws IllegalArgumentException when a brand or mark request has no parameter
     * key.
     */
    private fun onNavigationUpdate(parameterNavigation: SearchParameterNavigation) {
        when (parameterNavigation.navigation) {
            AdvertSearchNavigation.SelectBrandModel -> {
                addContentToParentFragmentWithAddingStack(
                    selectParameterRouter.createSelectBrandFragment(requireNotNull(parameterNavigation.parameterKey), getCategoryId()) as BaseFragment,
                    SearchSelectBrandFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.BrandSelected,
            AdvertSearchNavigation.ModelSelected,
            AdvertSearchNavigation.ModificationSelected -> {
                popBackStackInclusiveToParentFragment(SearchSelectBrandFragment::class.java.simpleName)
            }
            AdvertSearchNavigation.SelectMark -> {
                addContentToParentFragmentWithAddingStack(
                    selectParameterRouter.createSelectModelFragment(requireNotNull(parameterNavigation.parameterKey), getCategoryId()) as BaseFragment,
                    SearchSelectBrandFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.SelectModification -> {
                addContentToParentFragmentWithAddingStack(
                    selectParameterRouter.createSelectModificationFragment() as BaseFragment,
                    SearchSelectBrandFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.SelectRegionCity -> {
                addContentToParentFragmentWithAddingStack(
                    selectParameterRouter.createSelectCityOrRegionFragment(getCategoryId()) as BaseFragment,
                    SearchSelectCityOrRegionFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.RegionSelected -> {
                addContentToParentFragmentWithAddingStack(
                    selectParameterRouter.createSelectCityFragment(getCategoryId()) as BaseFragment,
                    SearchSelectCityOrRegionFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.SearchCityRegion -> {
                addContentToParentFragmentWithAddingStack(
                    selectParameterRouter.createSearchCityFragment(getCategoryId()) as BaseFragment,
                    SearchSelectCityOrRegionFragment::class.java.simpleName
                )
            }
            AdvertSearchNavigation.CitySelected,
            AdvertSearchNavigation.RegionAllSelected,
            AdvertSearchNavigation.CityAllSelected -> {
                popBackStackInclusiveToParentFragment(SearchSelectCityOrRegionFragment::class.java.simpleName)
            }
        }
        hideKeyboard()
    }

    private fun onMarkDependentParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        dataAdapter?.setDependentParameterValue(dependentParameter)
    }

    private fun onRegionCityParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        dataAdapter?.setDependentParameterValue(dependentParameter)
    }

    /**
     * Cached region and city values go through setDependentParameterValueNotQuery, unlike the live
     * selections above, which use setDependentParameterValue.
     */
    private fun onCacheRegionCityParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        dataAdapter?.setDependentParameterValueNotQuery(dependentParameter)
    }

    private fun onAllParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        dataAdapter?.removeDependentParameterValue(dependentParameter)
    }

    /**
     * Shows nothing when the fragment has no context.
     */
    private fun showToast(message: String) {
        val context = this.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns before assigning any view when there is no context, which leaves the lateinit views
     * unset and dataAdapter null.
     */
    private fun setupUi(view: View) {
        val context = this.context ?: return
        initLoaders(view)

        progressBar = view.findViewById(R.id.fragment_search_progress_bar)
        recyclerView = view.findViewById(R.id.fragment_search_recycler_view)
        searchButton = view.findViewById(R.id.fragment_search_btn_search)
        searchButton.setOnClickListener(this)

        recyclerView.layoutManager = CustomLinearLayoutManager(context)
        recyclerView.isFocusableInTouchMode = true
        recyclerView.setHasFixedSize(false)
        val staticDataProvider = SearchDataAdapterNewDesign.sHardcodedDescriptors
        dataAdapter = SearchDataAdapterNewDesign(this, recyclerView.layoutManager, recyclerView)
        dataAdapter?.setOnChangeListener(dataStateChangeListener)
        dataAdapter?.setDependentParameterListeners(this, this)
        dataAdapter?.setFavoriteSearchListener(this)
        // The adapter's query builder gets the category from the arguments, falling back to 2 as
        // in getCategoryId.
        dataAdapter?.searchQB?.setCatId(getCategoryId().toInt())
        dataAdapter?.setOnAdditionalSearchParametersExpandingChange(this)
        recyclerView.adapter = dataAdapter

        favoriteSearchView = view.findViewById(R.id.stub_search_new_design_fav_layout)
    }

    /**
     * The argument flags default to false when there are no arguments.
     */
    private fun isFromFilteredState() =
        arguments?.getBoolean(EXTRA_IS_FROM_FILTERED_STATE) ?: false

    private fun isFromBrandModel(): Boolean =
        arguments?.getBoolean(BUILDER_BRAND_MODEL_KEY) ?: false

    /**
     * The source passed to analytics and to the new screens: the EXTRA_SOURCE argument, or
     * "header_loupe" when it is absent.
     */
    private val previousScreenSource: String
        get() = arguments?.getString(EXTRA_SOURCE) ?: SOURCE_HEADER_LOUPE

    /**
     * No count is requested until the adapter has a query builder.
     */
    private fun onStateChanged(delay: Long) {
        val qb = dataAdapter?.searchQB ?: return
        presenter.onNeedToLoadAdvertCount(qb, delay)
    }

    /**
     * Returns without calling the presenter when either the adapter's builder or its state is
     * null.
     */
    private fun onSearchButtonClicked() {
        presenter.onSearchButtonClicked(dataAdapter?.searchQB ?: return, dataAdapter?.state ?: return)
    }

    /**
     * Applies the row states from the Bundle snapshot to the adapter; both the outer and the
     * nested state must be non-null.
     */
    private fun restoreSearchState(searchSavedState: SearchSavedState) {
        searchSavedState.state?.also { state ->
            state.state?.also { dataAdapterState ->
                dataAdapter?.setStates(dataAdapterState, searchSavedState.builder)
            }
        }
    }

    /**
     * Argument and Bundle keys. DEFAULT_CATEGORY_ID is the category used when the builder argument
     * has none.
     */
    companion object {
        private const val EXTRA_BUILDER = "builder"
        private const val EXTRA_SEARCH_STATE = "search_state"
        private const val EXTRA_IS_FROM_FILTERED_STATE = "is_from_filtered_state"
        private const val EXTRA_SOURCE = "source"
        private const val SEARCH_FRAGMENT_PARAMS = "search_fragment_params"
        private const val BUILDER_BRAND_MODEL_KEY = "is_from_brand_model_key"
        private const val SOURCE_HEADER_LOUPE = "header_loupe"
        private const val SOURCE_FILTER = "search_filter"
        private const val DEFAULT_CATEGORY_ID = 2L
    }
}
