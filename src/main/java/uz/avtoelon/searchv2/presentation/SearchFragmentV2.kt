/*
 * Hosts the search filter screen: it binds a progress bar, an error view, a search button, a
 * toolbar and a RecyclerView whose rows come from SearchFilterViewModel. The view model is reached
 * through two interfaces. LiveDataProvider carries the loading, error, parameter list and
 * navigation streams the fragment observes, and Controller receives the user events it forwards.
 * Navigation values become fragment transactions, bottom dialogs or a results screen. Brand,
 * model, modification, region and city selection run through a shared selection view model: its
 * navigation pushes child screens under two back-stack tags and pops back to them, and its chosen
 * values go back to the controller.
 */
package uz.avtoelon.searchv2.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.kolesadesign.dialog.bottom_menu.BottomMenuDialogRouter
import kz.albevo.kolesadesign.dialog.bottom_menu.BottomMenuListener
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.extension.getParcelableNotNull
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.analytics.Measure
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.search.presentation.model.AdvertSearchNavigation
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData
import uz.avtoelon.search.presentation.model.SearchParameterNavigation
import uz.avtoelon.searchv2.presentation.adapter.SearchAdapterV2
import uz.avtoelon.searchv2.presentation.adapter.SearchFilterItemDecoration
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.searchv2.presentation.model.SearchFilterNavigation
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterViewModelData
import uz.avtoelon.searchv2.presentation.regions.SearchSelectParameterRouterV2
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.SelectSearchDialogRouter
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.DefaultSelectOptionsAdapter
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterViewModel
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.util.AppUtils

private const val DEFAULT_FLAG_FOR_HIDE_KEYBOARD = 0
/**
 * Same text as the content description given to the toolbar back button in initToolbar.
 */
const val SEARCH_FRAGMENT_TOOLBAR_NAVIGATION_BUTTON_CONTENT_DESCRIPTION = "search_fragment_toolbar_navigation_button_content_description"

class SearchFragmentV2 : BaseFragment(R.layout.fragment_search_v2), View.OnClickListener {

    private lateinit var progressBar: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchButton: Button
    private lateinit var errorView: ErrorViewWithAction

    private lateinit var adapter: SearchAdapterV2

    /**
     * Built lazily on first access, with the parcelable under "search_view_model_data" as its
     * parameter. getSearchParams throws when the arguments are missing, so the fragment must be
     * created with them.
     */
    private val searchViewModel: SearchFilterViewModel by stateViewModel { getSearchParams() }
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModelV2 by sharedViewModel()
    private val favoriteAdvertsFromAdvertListViewModel: FavoriteAdvertsFromAdvertListViewModel by sharedViewModel()

    private val advertListRouter: AdvertListRouter by inject()
    private val searchRouter: SearchRouter by inject()
    private val selectParameterRouter: SearchSelectParameterRouterV2 by inject()
    private val selectDialogRouter: BottomMenuDialogRouter by inject()
    private val selectSearchDialogRouter: SelectSearchDialogRouter by inject()

    /**
     * Controller and liveDataProvider are the same searchViewModel seen through separate
     * interfaces. The lazy delegates defer creating the view model until one of them is first
     * used.
     */
    private val controller: SearchFilterController.Controller by lazy { searchViewModel }
    private val liveDataProvider: SearchFilterController.LiveDataProvider by lazy { searchViewModel }

    private var bottomNavigationViewListener: BottomNavigationStateListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host context does not implement BottomNavigationStateListener, and
        // the safe calls on it are then skipped. onDetach clears it again.
        bottomNavigationViewListener = context as? BottomNavigationStateListener
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // Views and the adapter must exist before observing starts, because the handlers write to
        // progressBar, errorView and adapter.
        setupUi(view)
        observeViewModels()
        sharedParameterSelectionViewModel.onSearchStarted(getCategoryId())
        // Tells the controller whether this is a fresh creation (no saved state) or a restore.
        controller.onViewCreated(savedState == null)
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationViewListener?.onHideBottomNavigation()
        // The keyboard-hiding touch listener is installed here and removed in onPause, so it is
        // active only while the screen is resumed.
        recyclerView.setOnTouchListener(hideKeyboardTouchListener)
        // Tells the controller whether the list currently has no rows.
        controller.onResume(adapter.isEmpty())
    }

    override fun onPause() {
        super.onPause()
        recyclerView.setOnTouchListener(null)
    }

    override fun onStop() {
        super.onStop()
        // Each time the screen stops, the shared favorites view model is asked to recheck the
        // saved-favorite badge.
        favoriteAdvertsFromAdvertListViewModel.onNeedToCheckSavedFavoriteBadgeStatus()
    }

    override fun onDetach() {
        bottomNavigationViewListener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Detaches the shared selection LiveData observers that are bound to the view lifecycle
        // before the view goes away.
        removeObservers()
        progressBar.invalidate()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // outState is not handed to the controller, so nothing it saves goes into this bundle
        // directly.
        controller.onSaveInstanceState()
    }

    override fun getBottomId(): Int = R.id.fragment_search_smooth_progress_bar
    override fun getScreenName(): Measure.Screen = Measure.Screen.Search

    override fun getCategoryId(): Long {
        // Reads the category from the same argument parcel the view model is built from. It falls
        // back to 2L when the arguments or the parcel are absent.
        return arguments?.getParcelable<SearchFilterViewModelData>("search_view_model_data")?.categoryId
            ?: 2L
    }

    override fun onClick(view: View?) {
        // Only the search button is wired to this listener (in bindViews), and only its id is
        // handled.
        if (view?.id == R.id.fragment_search_btn_search) {
            onSearchButtonClicked()
        }
    }

    override fun onNavigationBackPressed() {
        // Navigates back through the activity first, then closes the soft keyboard.
        requireActivity().onBackPressed()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        // Does nothing when the fragment has no activity.
        activity?.let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Find the currently focused view, so we can grab the correct window token from it.
            var view = activity.currentFocus
            // If no view currently has focus, create a new one, just so we can grab a window token from it.
            if (view == null) {
                view = View(activity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
    private fun observeViewModels() {
        // Loading and the parameter list use plain observe, so every emitted value re-renders.
        // Error and navigation go through observeOnce, as do all three shared selection streams
        // below.
        with(liveDataProvider) {
            loading.observe(viewLifecycleOwner, ::handleLoading)
            error.observeOnce(viewLifecycleOwner, ::handleError)

            parameters.observe(viewLifecycleOwner, ::handleParameters)
            liveDataProvider.navigation.observeOnce(viewLifecycleOwner, ::handleNavigation)
        }

        with(sharedParameterSelectionViewModel) {
            navigationLiveData.observeOnce(viewLifecycleOwner, ::onDependentParameterSelectionNavigationUpdate)
            markDependentParametersLiveData.observeOnce(viewLifecycleOwner, ::onMarkDependentParametersSelected)
            regionCityLiveData.observeOnce(viewLifecycleOwner, ::onRegionCityParametersSelected)
        }
    }

    private fun openAdvertsList(
        builder: SearchQueryBuilder,
        screenSource: String,
        latestSearchDate: String? = null,
        latestSearchId: String? = null,
        latestSearchSource: String? = null,
        categoryName: String? = null
    ) {
        // Order matters here: the replacement filter screen is put in place before the results
        // screen.
        val screen = advertListRouter.createInstance(builder, screenSource, latestSearchDate, latestSearchId, latestSearchSource, categoryName)
        if (isFromFilteredState) replaceOldSearchFilter(builder, screenSource)
        replaceContentInParent(screen, true)
        hideKeyboard()
    }

    private fun showSelectDialog(dialogData: BottomMenuViewData) {
        val dialog = selectDialogRouter.createDialogFragment(dialogData)
        // Whatever item the user picks is handed to the controller. The dialog is shown on the
        // child fragment manager without a tag.
        dialog.setOnItemClickListener(object : BottomMenuListener {
            override fun onBottomDialogItemSelected(item: BottomMenuAction) {
                controller.onSelectDialogFinish(item)
            }
        })
        dialog.show(childFragmentManager, null)
    }

    private fun showSelectSearchDialog(dialogData: BottomMenuViewData) {
        val dialog = selectSearchDialogRouter.createSelectSearchDialog()
        // Same flow as showSelectDialog, but with the dialog from selectSearchDialogRouter, filled
        // through an options adapter built from dialogData.items.
        dialog.dialogOptionsAdapter = DefaultSelectOptionsAdapter(options = dialogData.items)
        dialog.setOnItemClickListener(object : BottomMenuListener {
            override fun onBottomDialogItemSelected(item: BottomMenuAction) {
                controller.onSelectDialogFinish(item)
            }
        })
        dialog.show(childFragmentManager, null)
    }

    private fun openSelectBrandFragment(parameterKey: String, categoryId: Long, isOnlyBrandSelection: Boolean) {
        // This tag groups the brand flow's screens. onDependentParameterSelectionNavigationUpdate
        // pushes the model and modification screens under it, and pops back to it inclusively once
        // a brand, model or modification is chosen.
        addContentToParentFragmentWithAddingStack(
                selectParameterRouter.createSelectBrandFragment(parameterKey, categoryId, isOnlyBrandSelection) as BaseFragment,
                "SearchSelectBrandFragmentV2"
        )
    }

    private fun replaceOldSearchFilter(builder: SearchQueryBuilder, screenSource: String) {
        // Three back-stack entries are popped before a new filter screen, flagged as coming from a
        // filtered state, replaces the content. FragmentManager pops are asynchronous, so they run
        // when the manager next executes pending transactions.
        fragmentManager?.popBackStack()
        fragmentManager?.popBackStack()
        fragmentManager?.popBackStack()
        val screen = searchRouter.createInstance(builder, source = screenSource, isFromFilteredState = true)
        replaceContentInParent(screen, true)
    }

    private val isFromFilteredState: Boolean
        get() {
            // False when there are no arguments or the key is absent.
            return arguments?.getBoolean("is_from_filtered_state") ?: false
        }

    private fun onSearchButtonClicked() {
        controller.onSearchButtonClicked()
    }

    private fun changeSearchButtonParentColor() {
        (searchButton.parent as? View)?.setBackgroundColor(ContextCompat.getColor(searchButton.context, kz.albevo.kolesadesign.R.color.white_darkest))
    }

    private fun removeObservers() {
        with(sharedParameterSelectionViewModel) {
            navigationLiveData.removeObservers(viewLifecycleOwner)
            markDependentParametersLiveData.removeObservers(viewLifecycleOwner)
            regionCityLiveData.removeObservers(viewLifecycleOwner)
            cacheRegionCityLiveData.removeObservers(viewLifecycleOwner)
            removedParametersLiveData.removeObservers(viewLifecycleOwner)
        }
    }

    @VisibleForTesting
    internal fun handleNavigation(navigation: SearchFilterNavigation) {
        when (navigation) {
            is SearchFilterNavigation.ShowMarkModelSelectionScreen -> {
                openSelectBrandFragment(
                    navigation.parameterKey,
                    navigation.categoryId,
                    navigation.isOnlyBrandSelection
                )
            }

            is SearchFilterNavigation.OpenSearchResults -> {
                // Regular results pass the category name but none of the latest-search fields.
                openAdvertsList(navigation.searchQueryBuilder, navigation.screenSource, categoryName = navigation.categoryName)
            }

            is SearchFilterNavigation.OpenLatestSearchResults -> {
                // Latest-search results pass the date, id and source, with no category name.
                openAdvertsList(
                    navigation.searchQueryBuilder,
                    navigation.screenSource,
                    navigation.latestSearchDate,
                    navigation.latestSearchId,
                    navigation.latestSearchSource
                )
            }

            is SearchFilterNavigation.ShowSelectDialog -> {
                showSelectDialog(navigation.dialogData)
            }

            is SearchFilterNavigation.ShowRegionScreen -> {
                // The region screen is not opened here. The request is handed to the shared
                // selection view model instead.
                sharedParameterSelectionViewModel.onSelectRegionClicked()
            }

            is SearchFilterNavigation.ShowSelectSearchDialog -> {
                showSelectSearchDialog(navigation.dialogData)
            }
        }
    }

    @VisibleForTesting
    internal fun handleParameters(parameters: List<SearchFilterParameterViewData>) {
        // Replaces the list shown by the adapter; onResume later reports adapter.isEmpty() to the
        // controller.
        adapter.submitList(parameters)
    }

    @VisibleForTesting
    internal fun handleLoading(isLoading: Boolean) {
        progressBar.setVisible(isLoading)
    }

    @VisibleForTesting
    internal fun handleError(isError: Boolean) {
        errorView.setVisible(isError)
    }

    private fun onDependentParameterSelectionNavigationUpdate(parameterNavigation: SearchParameterNavigation) {
        // Drives the dependent-parameter flows of the shared selection view model. Each select
        // step pushes a child screen under its flow tag, and each selected step pops back through
        // that tag inclusively, closing every screen of the flow. Navigation values not listed
        // here are ignored.
        when (parameterNavigation.navigation) {
            AdvertSearchNavigation.SelectMark -> {
                val selectModelFragment = selectParameterRouter.createSelectModelFragment(
                        requireNotNull(parameterNavigation.parameterKey),
                        getCategoryId()
                ) as BaseFragment
                addContentToParentFragmentWithAddingStack(selectModelFragment, "SearchSelectBrandFragmentV2")
            }

            AdvertSearchNavigation.BrandSelected,
            AdvertSearchNavigation.ModelSelected,
            AdvertSearchNavigation.ModificationSelected -> {
                popBackStackInclusiveToParentFragment("SearchSelectBrandFragmentV2")
            }

            AdvertSearchNavigation.SelectModification -> {
                val selectModificationFragment = selectParameterRouter.createSelectModificationFragment() as BaseFragment
                addContentToParentFragmentWithAddingStack(selectModificationFragment, "SearchSelectBrandFragmentV2")
            }

            AdvertSearchNavigation.SelectRegionCity -> {
                val selectCityRegionFragment = selectParameterRouter.createSelectCityOrRegionFragment(getCategoryId()) as BaseFragment
                addContentToParentFragmentWithAddingStack(selectCityRegionFragment, "SearchSelectCityOrRegionFragmentV2")
            }

            AdvertSearchNavigation.RegionSelected -> {
                // After a region is picked, a city screen opens next under the same region/city
                // tag.
                val selectCityFragment = selectParameterRouter.createSelectCityFragment(getCategoryId()) as BaseFragment
                addContentToParentFragmentWithAddingStack(selectCityFragment, "SearchSelectCityOrRegionFragmentV2")
            }

            AdvertSearchNavigation.CitySelected,
            AdvertSearchNavigation.RegionAllSelected,
            AdvertSearchNavigation.CityAllSelected -> {
                popBackStackInclusiveToParentFragment("SearchSelectCityOrRegionFragmentV2")
            }

            AdvertSearchNavigation.SearchCityRegion -> {
                val searchCityFragment = selectParameterRouter.createSearchCityFragment(getCategoryId()) as BaseFragment
                addContentToParentFragmentWithAddingStack(searchCityFragment, "SearchSelectCityOrRegionFragmentV2")
            }

            else -> {
            }
        }
        // Runs for every navigation value, including the ignored ones.
        hideKeyboard()
    }

    private fun onMarkDependentParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        // Brand and model results from the shared view model are passed on to the search filter
        // controller, and region and city results are handled the same way below.
        controller.onMarkModelSelected(dependentParameter)
    }

    private fun onRegionCityParametersSelected(dependentParameter: SearchDependentParameterViewData) {
        controller.onRegionSelected(dependentParameter)
    }

    private fun setupUi(view: View) {
        // bindViews must run first, because setupRecyclerView and changeSearchButtonParentColor
        // use the lateinit views it assigns.
        bindViews(view)
        initToolbar(view)
        setupRecyclerView()
        changeSearchButtonParentColor()
    }

    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.fragment_search_progress_bar)

        recyclerView = view.findViewById(R.id.fragment_search_recycler_view)
        searchButton = view.findViewById(R.id.fragment_search_btn_search)
        errorView = view.findViewById<ErrorViewWithAction>(R.id.fragment_search_error_view_with_action).also {
            it.setOnRetryButtonClickListener {
                // Retry calls searchViewModel directly rather than going through the Controller
                // interface.
                searchViewModel.onReloadButtonClicked()
            }
        }
        searchButton.setOnClickListener(this)
    }

    private fun initToolbar(view: View) {
        view.findViewById<ToolbarView>(R.id.fragment_search_v2_toolbar).apply {
            setContent(
                ToolbarUiState(
                    toolbarNavigationButtonState = ToolbarNavigationButtonState(
                        iconResId = kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue,
                        onClick = { activity?.onBackPressed() },
                        contentDescription = "search_fragment_toolbar_navigation_button_content_description"
                    ),
                    toolbarTextState = ToolbarTextState(
                        title = getString(R.string.fragment_search_title)
                    ),
                    toolbarButtonsList = listOf(
                        ToolbarActionButtonState(
                            contentDescription = getString(R.string.new_search_filter_clear_title),
                            onClick = ::onSearchClearActionClicked
                        )
                    ),
                    hasDivider = true
                )
            )
        }
    }

    private fun onSearchClearActionClicked() {
        controller.onClearButtonClick()
        // Focus moves to the fragment's root view so that no input field keeps it, then the
        // keyboard is closed through the list's window.
        requireView().requestFocus()
        recyclerView.hideKeyboard()
    }

    private fun setupRecyclerView() {
        // The adapter sends row events to the view model through AdapterController. The cast
        // throws ClassCastException if the view model does not implement that interface.
        adapter = SearchAdapterV2(controller as SearchFilterController.AdapterController)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(SearchFilterItemDecoration(requireContext()))
        recyclerView.isFocusableInTouchMode = true
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(false)
        // With no item animator, list updates apply without change animations.
        recyclerView.itemAnimator = null
    }

    private fun getSearchParams() = parametersOf(
            requireNotNull(arguments) { "Cannot create SearchFragment without arguments" }
                    .getParcelableNotNull<SearchFilterViewModelData>("search_view_model_data")
    )

    /**
     * viewTouchListener builds a new listener on every read. The lazy keeps the first one, so each
     * onResume installs the same instance.
     */
    private val hideKeyboardTouchListener by lazy { viewTouchListener }

    private val viewTouchListener: View.OnTouchListener
        get() = View.OnTouchListener { v, _ ->
            v.performClick()
            AppUtils.hideKeyboard(v)
            // Returning false leaves the touch unconsumed, so the RecyclerView still receives it
            // for scrolling.
            false
        }
}
