/*
 * Shows a list of popular cities and regions for a search filter. A view model tied to this screen
 * supplies the list, and a view model shared with the host activity receives the user's choice.
 * onViewCreated binds views first, then listeners, then observers, because the later steps use the
 * views found in initViews. Taps on adapter rows go through onCityOrRegionSelected, which sends
 * "select all", parent regions and child cities to different calls on the shared view model.
 * LiveData for loading and errors toggles the progress bar and swaps the list and search field for
 * a retry view.
 */
package uz.avtoelon.searchv2.presentation.regions

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.adapter.valueadapter.SearchHtmlValueAdapterV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.ui.fragment.BaseFragment

class SearchSelectCityOrRegionFragmentV2 : BaseFragment(R.layout.fragment_search_select_region_v2) {

    // View-related properties
    private val sharedParameterSelectionViewModel by sharedViewModel<SearchParameterSelectionViewModelV2>()
    /**
     * Resolved lazily on first access in initObservers. Bundle.getLong returns 0 for an absent
     * key, so the exception is thrown only when the fragment has no arguments bundle at all.
     */
    private val selectCityOrRegionViewModel by viewModel<SearchSelectCityOrRegionViewModelV2> {
        parametersOf(
            arguments?.getLong("selected_category_id_key") ?:
            throw IllegalArgumentException("Selected category id cannot be null")
        )
    }
    private lateinit var searchEditText: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var errorView: ErrorViewWithAction

    // Adapters
    private val htmlValueAdapter = SearchHtmlValueAdapterV2(::onCityOrRegionSelected)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The observers use the fragment itself as lifecycle owner rather than the view's owner,
        // so they are removed here to keep a recreated view from stacking a second set.
        removeObservers()
    }

    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_search_select_region_search_edit_text)
        progressBar = view.findViewById(R.id.fragment_search_select_region_progress)
        recyclerView = view.findViewById(R.id.fragment_search_select_region_recycler_view)
        recyclerView.run {
            adapter = htmlValueAdapter
        }
        errorView = view.findViewById(R.id.fragment_search_select_region_error_view_with_action)
    }

    private fun initObservers() {
        selectCityOrRegionViewModel.run {
            // Each emitted list replaces the adapter contents through submitList.
            getPopularCitiesAndRegionsLiveData().observeNonNull(this@SearchSelectCityOrRegionFragmentV2) {
                htmlValueAdapter.submitList(it)
            }
            isLoadingLiveData.observeNonNull(this@SearchSelectCityOrRegionFragmentV2) { isLoading ->
                toggleProgress(isLoading)
            }
            shouldShowErrorLiveData.observeNonNull(this@SearchSelectCityOrRegionFragmentV2) { shouldShowError ->
                handleShouldShowError(shouldShowError)
            }
        }
    }

    private fun initListeners() {
        searchEditText.run {
            setOnTouchListener(getOnTouchWatcher())
            setOnClickListener {
                sharedParameterSelectionViewModel.onSearchClicked()
            }
        }
        errorView.run {
            setOnRetryButtonClickListener {
                selectCityOrRegionViewModel.onRetryButtonClicked()
            }
        }
    }

    private fun removeObservers() {
        selectCityOrRegionViewModel.popularCitiesAndRegionsLiveData.removeObservers(this)
        selectCityOrRegionViewModel.isLoadingLiveData.removeObservers(this)
        selectCityOrRegionViewModel.shouldShowErrorLiveData.removeObservers(this)
    }

    private fun onCityOrRegionSelected(baseHtmlValue: SearchFilterBaseValue) {
        // The "select all" row is not converted and only notifies the shared model.
        if (baseHtmlValue is SearchFilterSelectAllValue) {
            sharedParameterSelectionViewModel.onAllRegionSelected()
        } else {
            // Copies the row into a SearchDependentHtmlValue and maps its value to title.
            val htmlValue = with(baseHtmlValue) {
                SearchDependentHtmlValue(
                    key = key,
                    title = value,
                    parameterId = parameterId,
                    isParent = isParent
                )
            }
            // Parent regions go only to the shared model. Other entries are first reported to the
            // screen model by their display value, and then to the shared model as a popular city.
            if (htmlValue.isParent) {
                sharedParameterSelectionViewModel.onRegionSelected(htmlValue)
            } else {
                selectCityOrRegionViewModel.onRegionSearchItemSelected(baseHtmlValue.value)
                sharedParameterSelectionViewModel.onPopularCitySelected(htmlValue)
            }
        }
    }

    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar).run {
            setTitle(R.string.fragment_select_region_title)
            setNavigationUpEnabled(true, kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue)
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        if (isLoading) progressBar.show() else progressBar.hide()
    }

    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Reports the touch on ACTION_DOWN, before the click listener reacts on
                    // release.
                    selectCityOrRegionViewModel.onRegionSearchClicked()
                }
            }
            // Returning false leaves the event unconsumed, so the click listener set in
            // initListeners still runs.
            false
        }
    }

    /**
     * In the error state the retry view replaces both the search field and the list. When the
     * error clears, the error view uses gone() while the other two views are shown again.
     */
    private fun handleShouldShowError(shouldShowError: Boolean) {
        if (shouldShowError) {
            errorView.show()
            searchEditText.hide()
            recyclerView.hide()
        } else {
            errorView.gone()
            searchEditText.show()
            recyclerView.show()
        }
    }

}
