/*
 * Lets the user search for a city or region within one category and pick it from a list. The
 * category id comes from the fragment arguments and is handed to
 * SearchSelectCityOrRegionViewModel. That view model's cities and loading LiveData feed the
 * RecyclerView adapter and the progress bar, and every edit of the search text is passed back to
 * it as a query. A picked item is reported to this view model and also to a
 * SearchParameterSelectionViewModel shared with the host activity. onViewCreated must assign the
 * views before the listeners, observers and text watcher use them.
 */
package uz.avtoelon.search.presentation.selectparam.cityregions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import kz.albevo.sdk.util.extension.view.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.selectparam.SearchParameterSelectionViewModel
import uz.avtoelon.search.presentation.selectparam.htmlvalueadapter.SearchHtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.util.AppUtils

class SearchCityFragment : BaseFragment(R.layout.fragment_search_city_search) {

    /**
     * Built lazily on first access, which happens in initObservers. getLong returns 0 for a
     * missing key, so the exception is thrown only when the fragment has no arguments bundle at
     * all.
     */
    private val selectCityOrRegionViewModel: SearchSelectCityOrRegionViewModel by viewModel {
        parametersOf(arguments?.getLong("selected_category_id_key")
            ?: throw IllegalArgumentException("Selected category id cannot be null"))
    }
    /**
     * Obtained through Koin's sharedViewModel, so it belongs to the host activity and outlives
     * this fragment.
     */
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModel by sharedViewModel()

    //region Views
    private lateinit var searchEditText: EditText
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var cityList: RecyclerView
    //endregion

    //region Helpers

    private val htmlValueAdapter = SearchHtmlValueAdapter { onPopularCitySelected(it) }

    //endregion

    //region Lifecycle methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        initViews(view)
        initListeners()
        initObservers()
        // Must run after initViews because it needs searchEditText. It also opens the soft
        // keyboard.
        initTextWatcher(searchEditText)
        // Loading starts only after the observers are registered, so the first results reach the
        // list and the progress bar.
        selectCityOrRegionViewModel.onLoadSearchCities()
    }

    override fun onStop() {
        super.onStop()
        // The safe call skips hiding the keyboard when there is no view.
        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers were registered with the fragment as owner, not the view lifecycle, so
        // they are removed by hand here. Otherwise a recreated view would get duplicate observers.
        removeObservers()
        cityList.adapter = null
    }

    //endregion

    //region Private methods

    /**
     * Initialize the views from the given [view].
     */
    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_search_city_edit_text)
        progressBar = view.findViewById(R.id.fragment_search_city_progress)
        cityList = view.findViewById(R.id.fragment_search_city_list)
        cityList.adapter = htmlValueAdapter
    }

    /**
     * Initialize the click listeners of the views.
     */
    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
    }

    /**
     * Handles the item click in the recyclerview of the popular cities.
     */
    private fun onPopularCitySelected(baseHtmlValue: SearchBaseHtmlValue) {
        // Only the value is passed to the local view model. The shared one receives the key,
        // value, parameterId and isParent flag.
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

    /**
     * Initialize the [LiveData]-related observers.
     */
    private fun initObservers() {
        observe(selectCityOrRegionViewModel.citiesLiveData, this) {
            htmlValueAdapter.submitList(it)
        }

        observe(selectCityOrRegionViewModel.isLoadingLiveData, this) {
            toggleProgress(it)
        }
    }

    /**
     * Removes all the [LiveData] observers.
     */
    private fun removeObservers() {
        selectCityOrRegionViewModel.citiesLiveData.removeObservers(this)
        selectCityOrRegionViewModel.isLoadingLiveData.removeObservers(this)
    }

    /**
     * Initialize the [TextWatcher] to the [editText].
     */
    private fun initTextWatcher(editText: EditText) {
        editText.addTextChangedListener(getQueryTextWatcher())
        AppUtils.showSoftKeyboard(editText)
    }

    /**
     * Returns the [TextWatcher] for the query text input.
     */
    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so clearing the field still sends a
                // non-null query.
                selectCityOrRegionViewModel.onCityQueryChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Ignore
            }
        }
    }

    /**
     * Shows or hides the progress and disables the search while loading.
     */
    private fun toggleProgress(isLoading: Boolean) {
        // The field is disabled while loading, so no query can be typed until results arrive.
        searchEditText.isEnabled = !isLoading
        if (isLoading) {
            // ContentLoadingProgressBar delays showing and keeps itself visible for a minimum
            // time, so a very short load may never show it.
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    /**
     * Sets up the toolbar title, navigation icon etc,
     */
    private fun setupToolbar(view: View) {
        // Set the back button
        initToolbar(view, R.id.layout_toolbar).setTitle(R.string.fragment_select_region_title)
        setNavigationUpEnabled(true)
    }

    /**
     * Returns the touch listener for the [searchEditText] view.
     */
    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            // Handle the click on the search view
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Only the initial press is reported, not moves or releases.
                    selectCityOrRegionViewModel.onRegionSearchClicked()
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor.
            false
        }
    }
    //endregion

}
