/*
 * Shows popular cities and regions for one category, with a search field that hands off to a
 * shared selection flow. The screen's own view model is built from a category id read from the
 * fragment arguments. Its list and loading LiveData drive the adapter and the progress bar. A
 * tapped entry goes to the activity-scoped view model; child entries are also reported to the
 * screen view model first. Views are bound in onViewCreated before listeners and observers, and
 * observers and the adapter are detached in onDestroyView.
 */
package uz.avtoelon.search.presentation.selectparam.cityregions

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.search.presentation.selectparam.SearchParameterSelectionViewModel
import uz.avtoelon.search.presentation.selectparam.htmlvalueadapter.SearchHtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment

class SearchSelectCityOrRegionFragment :
    BaseFragment(R.layout.fragment_search_select_region) {

    /**
     * Scoped to the host activity rather than this fragment, so it outlives this screen.
     */
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModel by
    sharedViewModel()

    /**
     * Created lazily with the category id from the arguments, so its first access fails if the
     * arguments bundle is absent.
     */
    private val selectCityOrRegionViewModel: SearchSelectCityOrRegionViewModel by
    viewModel { getParametersOf() }

    /**
     * Lives as long as the fragment, while the RecyclerView is recreated with each new view.
     */
    private val htmlValueAdapter = SearchHtmlValueAdapter(::onCityOrRegionSelected)

    private lateinit var searchEditText: TextView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
        // Detaching the adapter stops the longer-lived adapter from keeping the destroyed
        // RecyclerView reachable.
        recyclerView.adapter = null
    }

    private fun initViews(view: View) {
        searchEditText =
            view.findViewById(R.id.fragment_search_select_region_search_edit_text)
        progressBar = view.findViewById(R.id.fragment_search_select_region_progress)
        recyclerView = view.findViewById(R.id.fragment_search_select_region_recycler_view)
        recyclerView.adapter = htmlValueAdapter
    }

    private fun initObservers() {
        val popularCitiesAndRegionsLiveData = selectCityOrRegionViewModel.getPopularCitiesAndRegionsLiveData()
        // The fragment itself, not its view lifecycle, is the owner here, so removeObservers must
        // run in onDestroyView. Otherwise each recreated view would add another observer.
        popularCitiesAndRegionsLiveData.observe(this) { data ->
            htmlValueAdapter.submitList(data)
        }
        selectCityOrRegionViewModel.isLoadingLiveData.observe(this) { isLoading ->
            toggleProgress(isLoading)
        }
    }

    private fun initListeners() {
        // Touch and click both fire: the touch listener reports ACTION_DOWN and returns false, so
        // the click listener still runs.
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.setOnClickListener { sharedParameterSelectionViewModel.onSearchClicked() }
    }

    private fun removeObservers() {
        val popularCitiesAndRegionsLiveData = selectCityOrRegionViewModel.getPopularCitiesAndRegionsLiveData()
        popularCitiesAndRegionsLiveData.removeObservers(this)
        selectCityOrRegionViewModel.isLoadingLiveData.removeObservers(this)
    }

    /**
     * A select-all entry ends with the all-regions choice. Any other entry is converted to a
     * dependent value and routed by its parent flag.
     */
    private fun onCityOrRegionSelected(selectedModel: SearchBaseHtmlValue) {
        when (selectedModel) {
            is SearchSelectAllValue -> sharedParameterSelectionViewModel.onAllRegionSelected()
            else -> {
                // The adapter item's value becomes the title of the dependent parameter.
                val dependentParameter = SearchDependentHtmlValue(
                    key = selectedModel.key,
                    title = selectedModel.value,
                    isParent = selectedModel.isParent,
                    parameterId = selectedModel.parameterId
                )
                if (dependentParameter.isParent) {
                    sharedParameterSelectionViewModel.onRegionSelected(dependentParameter)
                } else {
                    // The display text is passed to the screen view model before the shared one
                    // receives the city.
                    selectCityOrRegionViewModel.onRegionSearchItemSelected(selectedModel.value)
                    sharedParameterSelectionViewModel.onPopularCitySelected(dependentParameter)
                }
            }
        }
    }

    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar).setTitle(R.string.fragment_select_region_title)
        setNavigationUpEnabled(true)
    }

    private fun toggleProgress(isLoading: Boolean) {
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    private fun getParametersOf(): ParametersHolder {
        // getLong yields 0 for a missing key, so this throws only when there is no arguments
        // bundle at all.
        val selectedCategoryId = requireNotNull(arguments?.getLong("selected_category_id_key")) {
            "Selected category id cannot be null"
        }
        return parametersOf(selectedCategoryId)
    }

    private fun getOnTouchWatcher() =
        View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                selectCityOrRegionViewModel.onRegionSearchClicked()
            }
            // Returning false leaves the event unconsumed, so focus handling and the click
            // listener still run.
            false
        }

}
