/*
 * Shows the cities of a region picked earlier in a shared selection flow, lets the user filter
 * them by typing, and reports the chosen city back to that flow. When the view is created, the
 * fragment reads the selected region from the shared view model. If a region is set, it titles the
 * toolbar and asks its own view model to load that region's cities; otherwise it asks the shared
 * model to restart region navigation. The fragment's own view model pushes the city list and a
 * loading flag, which drive the adapter and the progress bar, and it receives the search field's
 * touches and text.
 */
package uz.avtoelon.searchv2.presentation.regions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.sdk.util.extension.view.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.adapter.valueadapter.SearchHtmlValueAdapterV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.ui.fragment.BaseFragment

class SearchSelectCityFragmentV2 : BaseFragment() {

    /**
     * Built with the category id from the arguments, so creating the view model throws when there
     * are no arguments.
     */
    private val citiesViewModel: SearchSelectCityOrRegionViewModelV2 by viewModel {
        getParametersOf()
    }

    /**
     * Shared with the other screens of the flow, so selections recorded here are visible to them.
     */
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModelV2 by sharedViewModel()

    private lateinit var searchEditText: EditText
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var cityList: RecyclerView
    private lateinit var toolbar: Toolbar

    /**
     * Created once per fragment instance, so it outlives each view; initViews attaches it to every
     * newly created RecyclerView.
     */
    private val htmlValueAdapter = SearchHtmlValueAdapterV2(
        callback = { htmlValue ->
            onCitySelected(htmlValue)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_select_city, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        // setupToolbar has to run before this, because setTitleToolbar writes to the lateinit
        // toolbar.
        sharedParameterSelectionViewModel.selectedRegion?.let {
            setTitleToolbar(it.title)
            citiesViewModel.onLoadCities(it.key)
        } ?: run {
            sharedParameterSelectionViewModel.onRestartRegionNavigation()
        }
        initViews(view)
        initListeners()
        // Observers need the views and adapter bound by initViews, so this call comes after it.
        initObservers()
    }

    override fun onStop() {
        super.onStop()
        // Hides any keyboard the search field left open when the fragment stops.
        view?.hideKeyboard()
    }

    /**
     * Observers are bound to the fragment itself, so they are removed together with the view
     * to avoid stacking duplicates when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        citiesViewModel.citiesLiveData.removeObservers(this)
        citiesViewModel.isLoadingLiveData.removeObservers(this)
    }

    private fun initViews(view: View) = with(view) {
        searchEditText = findViewById(R.id.fragment_search_select_city_search_edit_text)
        progressBar = findViewById(R.id.fragment_search_select_city_progress)
        cityList = findViewById(R.id.fragment_search_select_city_all_city_recycler_view)

        cityList.adapter = htmlValueAdapter
    }

    private fun initListeners() {
        searchEditText.apply {
            setOnTouchListener(getOnTouchWatcher())
            addTextChangedListener(getQueryTextWatcher())
        }
    }

    private fun initObservers() {
        citiesViewModel.citiesLiveData.observeNonNull(this) {
            htmlValueAdapter.submitList(it)
        }
        citiesViewModel.isLoadingLiveData.observeNonNull(this) { isLoading ->
            toggleProgress(isLoading)
        }
    }

    private fun onCitySelected(htmlValue: SearchFilterBaseValue) {
        // The select-all entry goes to its own shared-model call and is not reported to
        // citiesViewModel.
        if (htmlValue is SearchFilterSelectAllValue) {
            sharedParameterSelectionViewModel.onAllCitySelected()
        } else {
            // Any other value is copied into a SearchDependentHtmlValue, with its value used as
            // the title.
            sharedParameterSelectionViewModel.onCitySelected(
                SearchDependentHtmlValue(
                    key = htmlValue.key,
                    title = htmlValue.value,
                    parameterId = htmlValue.parameterId,
                    isParent = htmlValue.isParent,
                )
            )
            // The value's text is also passed to the city view model, after the shared model has
            // recorded the city.
            citiesViewModel.onRegionSearchItemSelected(htmlValue.value)
        }
    }

    private fun setupToolbar(view: View) {
        toolbar = initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true, kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue)
    }

    private fun setTitleToolbar(title: String) {
        toolbar.title = title
    }

    /**
     * Returning false leaves the touch unconsumed, so the EditText still takes focus. Only
     * ACTION_DOWN triggers the call, so a tap produces one call, not one per move or up event.
     */
    private fun getOnTouchWatcher(): View.OnTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            citiesViewModel.onRegionSearchClicked()
        }
        false
    }

    private fun getQueryTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // ignore
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // ignore
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty string, so clearing the field sends "" and the view
            // model never receives null.
            val query = s?.toString().orEmpty()
            citiesViewModel.onCityQueryChanged(query)
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // While loading is true, the field is disabled, so no new queries are typed during a load.
        searchEditText.isEnabled = !isLoading
        if (isLoading) {
            // ContentLoadingProgressBar can delay showing and hiding, so the bar may lag slightly
            // behind isLoading.
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    private fun getParametersOf(): ParametersHolder {
        // Bundle.getLong returns 0 for a missing key, so the exception fires only when arguments
        // is null; a missing key passes 0 as the category id.
        val categoryId = arguments?.getLong("selected_category_id_key")
            ?: throw IllegalArgumentException("Selected category id cannot be null")
        return parametersOf(categoryId)
    }
}
