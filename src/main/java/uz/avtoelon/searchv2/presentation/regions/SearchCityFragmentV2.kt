/*
 * Lets the user search for a city or region and pick one from a list. Once the view is created,
 * the fragment sets up the toolbar, views, touch listener, observers and text watcher, then asks
 * its view-model to load cities. Each text edit goes to that view-model as the new query, and the
 * cities it publishes are submitted to the list adapter. A picked item is reported to this
 * fragment's view-model and to a view-model shared with the host activity. While loading, the
 * search field is disabled and a progress bar is shown.
 */
package uz.avtoelon.searchv2.presentation.regions

import android.os.Bundle
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.adapter.valueadapter.SearchHtmlValueAdapterV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.util.AppUtils

import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.kolesadesign.R as design
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher
import kz.albevo.sdk.util.extension.view.hideKeyboard

private const val EMPTY_STRING = ""

class SearchCityFragmentV2 : BaseFragment(R.layout.fragment_search_city_search) {

    /**
     * The view-model receives the category id from the fragment arguments through getParametersOf,
     * so a fragment created without arguments throws on first access.
     */
    private val selectCityOrRegionViewModel by viewModel<SearchSelectCityOrRegionViewModelV2> { getParametersOf() }
    /**
     * Koin's sharedViewModel scopes this to the host activity, which lets the selection reach
     * other screens that use the same instance.
     */
    private val sharedParameterSelectionViewModel by sharedViewModel<SearchParameterSelectionViewModelV2>()

    /**
     * The adapter is created with the fragment rather than the view, so the same instance is
     * reattached each time the view is recreated.
     */
    private val htmlValueAdapter = SearchHtmlValueAdapterV2(callback = ::onPopularCitySelected)
    private lateinit var searchEditText: EditText
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var cityList: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        initViews(view)
        initListeners()
        initObservers()
        initTextWatcher(searchEditText)
        // This runs on every view creation, so coming back to this screen requests the city list
        // again.
        selectCityOrRegionViewModel.onLoadSearchCities()
    }

    override fun onStop() {
        super.onStop()
        // view is null once the view is destroyed, so the safe call skips hiding the keyboard in
        // that case.
        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers use the fragment as owner, not the view lifecycle. Without this removal, a
        // recreated view would gain a second pair of observers still bound to the old views.
        removeObservers()
    }

    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_search_city_edit_text)
        progressBar = view.findViewById(R.id.fragment_search_city_progress)
        cityList = view.findViewById(R.id.fragment_search_city_list)
        cityList.adapter = htmlValueAdapter
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(onTouchWatcher)
    }

    /**
     * The raw value goes to this screen's view-model, while the shared view-model receives a
     * SearchDependentHtmlValue copied field by field, including isParent.
     */
    private fun onPopularCitySelected(baseHtmlValue: SearchFilterBaseValue) {
        selectCityOrRegionViewModel.onRegionSearchItemSelected(baseHtmlValue.value)
        sharedParameterSelectionViewModel.onPopularCitySelected(
            SearchDependentHtmlValue(
                baseHtmlValue.key,
                baseHtmlValue.value,
                baseHtmlValue.parameterId,
                isParent = baseHtmlValue.isParent
            )
        )
    }

    // =================== OBSERVERS ===================

    private fun initObservers() {
        with(selectCityOrRegionViewModel) {
            citiesLiveData.observeNonNull(this@SearchCityFragmentV2) {
                htmlValueAdapter.submitList(it)
            }
            isLoadingLiveData.observeNonNull(this@SearchCityFragmentV2) {
                toggleProgress(it)
            }
        }
    }

    private fun removeObservers() {
        with(selectCityOrRegionViewModel) {
            citiesLiveData.removeObservers(this@SearchCityFragmentV2)
            isLoadingLiveData.removeObservers(this@SearchCityFragmentV2)
        }
    }

    private fun initTextWatcher(editText: EditText) {
        editText.addTextChangedListener(queryTextWatcher)
        AppUtils.showSoftKeyboard(editText)
    }

    /**
     * The getter builds a new watcher on each access. It is read once per view creation, in
     * initTextWatcher.
     */
    private val queryTextWatcher: BaseTextWatcher
        get() = object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so the view-model always gets a
                // non-null query.
                selectCityOrRegionViewModel.onCityQueryChanged(s?.toString() ?: EMPTY_STRING)
            }
        }

    private fun toggleProgress(isLoading: Boolean) {
        // Disabling input while loading stops new queries from being typed during a load.
        searchEditText.isEnabled = !isLoading
        isLoading.let {
            if (it) {
                progressBar.show()
            } else {
                progressBar.hide()
            }
        }
    }

    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar).setTitle(R.string.fragment_select_region_title)
        setNavigationUpEnabled(true, design.drawable.ic_arrow_back_blue)
    }

    private fun getParametersOf(): ParametersHolder {
        val arguments = requireNotNull(arguments) { "Selected category id cannot be null" }
        return parametersOf(
            arguments.getLong("selected_category_id_key")
        )
    }

    /**
     * The getter builds a new listener on each access. Only ACTION_DOWN notifies the view-model,
     * once per touch gesture.
     */
    private val onTouchWatcher: View.OnTouchListener
        get() = View.OnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                selectCityOrRegionViewModel.onRegionSearchClicked()
            }
            // Returning false leaves the event unconsumed, so the EditText still handles focus and
            // cursor placement.
            return@OnTouchListener false
        }
}
