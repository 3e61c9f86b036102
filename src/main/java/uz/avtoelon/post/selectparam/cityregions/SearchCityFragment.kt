/*
 * Shows a searchable list of cities and reports the user's pick. On view creation it asks the
 * fragment-scoped view model to load cities, binds the views, attaches the search field's
 * listeners, then builds the adapter and observes cities and loading state. Typed text becomes a
 * query for that view model. A tapped row goes to both the activity-shared view model and the
 * local one.
 */
package uz.avtoelon.post.selectparam.cityregions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.archextension.extensions.observeNonNull

import uz.avtoelon.R
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel
import uz.avtoelon.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.util.AppUtils

class SearchCityFragment : BaseFragment(R.layout.fragment_search_city) {

    /**
     * Obtained with sharedViewModel, so it belongs to the host activity and outlives this
     * fragment.
     */
    private val sharedParameterSelectionViewModel: ParameterSelectionViewModel by sharedViewModel()
    private val selectCityOrRegionViewModel: SelectCityOrRegionViewModel by viewModel()

    private lateinit var cityList: RecyclerView
    private lateinit var searchEditText: EditText
    private lateinit var progressBar: ContentLoadingProgressBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectCityOrRegionViewModel.onLoadCities()
        // Must run before initListeners and initList, which read these lateinit views and would
        // throw if they were unset.
        initViews(view)
        initListeners()
        initList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers use the fragment, not its view, as owner, so they stay alive after the
        // view is gone. Removing them here keeps a recreated view from adding a second pair that
        // still feeds the old adapter.
        removeObservers()
        // Hides the keyboard that initListeners opened.
        AppUtils.hideKeyboard(activity, view)
    }

    private fun initViews(view: View) = with(view) {
        searchEditText = findViewById(R.id.fragment_search_city_edit_text)
        progressBar = findViewById(R.id.fragment_search_city_progress)
        cityList = findViewById(R.id.fragment_search_city_list)
    }

    private fun initListeners() = with(searchEditText) {
        setOnTouchListener(getOnTouchWatcher())
        addTextChangedListener(getQueryTextWatcher())
        AppUtils.showSoftKeyboard(this)
    }

    private fun initList() {
        val adapter =
            HtmlValueAdapter {
                sharedParameterSelectionViewModel.onPopularCitySelected(
                    DependentHtmlValue(
                        key = it.key,
                        title = it.value,
                        parameterId = it.parameterId,
                        parameterName = it.parameterName,
                        isParent = it.isParent
                    )
                )
                // The local view model receives only the item's value text.
                selectCityOrRegionViewModel.onRegionSearchItemSelected(it.value)
            }
        cityList.adapter = adapter
        initObservers(adapter = adapter)
    }

    private fun initObservers(adapter: HtmlValueAdapter) {
        selectCityOrRegionViewModel.citiesLiveData.observeNonNull(this) { adapter.submitList(it) }
        selectCityOrRegionViewModel.isLoadingLiveData.observeNonNull(this) { toggleProgress(it) }
    }

    private fun removeObservers() {
        selectCityOrRegionViewModel.citiesLiveData.removeObservers(this)
        selectCityOrRegionViewModel.isLoadingLiveData.removeObservers(this)
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty query.
                val query = s?.toString() ?: ""
                selectCityOrRegionViewModel.onCityQueryChanged(query)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // The search field is disabled while loading and enabled again when loading ends.
        searchEditText.isEnabled = isLoading.not()
        if (isLoading) progressBar.show() else progressBar.hide()
    }

    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN)
                selectCityOrRegionViewModel.onRegionSearchClicked()
            // Returning false leaves the event unconsumed, so the EditText still handles focus and
            // cursor placement itself.
            false
        }
    }

}
