/*
 * Shows the cities of the region already chosen in the activity-scoped shared selection view
 * model, filters them by typed text, and reports the tapped city back to that shared model. On
 * view creation the toolbar is set up first, then either the region's title and cities are loaded
 * or, with no region chosen, region navigation is restarted. Views, listeners and observers are
 * wired after that. The cities view model receives the category id from the fragment arguments,
 * and two of its LiveData streams drive the list contents and the loading state.
 */
package uz.avtoelon.search.presentation.selectparam.cityregions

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
import kz.albevo.archextension.extensions.observe
import kz.albevo.sdk.util.extension.view.hideKeyboard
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

class SearchSelectCityFragment : BaseFragment() {

    companion object {
        private const val KEY_SELECTED_CATEGORY_ID = "selected_category_id_key"
    }

    /**
     * Created lazily on first access, which here is the onLoadCities call in onViewCreated.
     */
    private val citiesViewModel: SearchSelectCityOrRegionViewModel by viewModel { getParametersOf() }
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModel by sharedViewModel()
    /**
     * Built once per fragment instance rather than per view, so it outlives onDestroyView; every
     * row click is routed to onCitySelected.
     */
    private val htmlValueAdapter: SearchHtmlValueAdapter = SearchHtmlValueAdapter { onCitySelected(it) }

    private lateinit var searchEditText: EditText
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var cityList: RecyclerView
    private lateinit var toolbar: Toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_select_city, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the region check below, because setTitleToolbar writes to the toolbar
        // assigned here.
        setupToolbar(view)

        sharedParameterSelectionViewModel.selectedRegion?.let {
            setTitleToolbar(it.title)
            citiesViewModel.onLoadCities(it.key)
        } ?: let {
            sharedParameterSelectionViewModel.onRestartRegionNavigation()
        }

        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard whenever the fragment stops being visible.
        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Observers were registered with the fragment itself as lifecycle owner, so they are
        // removed by hand here to avoid stacking a second set when the view is recreated.
        citiesViewModel.citiesLiveData.removeObservers(this)
        citiesViewModel.isLoadingLiveData.removeObservers(this)
        // Detaches the adapter so the RecyclerView of the destroyed view no longer holds the
        // adapter.
        cityList.adapter = null
    }

    /**
     * Инициализация вьюшек
     */
    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_search_select_city_search_edit_text)
        progressBar = view.findViewById(R.id.fragment_search_select_city_progress)
        cityList = view.findViewById(R.id.fragment_search_select_city_all_city_recycler_view)
        cityList.adapter = htmlValueAdapter
    }

    /**
     * Инициализация событий
     */
    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.addTextChangedListener(getQueryTextWatcher())
    }

    /**
     * Инициализация подписок
     */
    private fun initObservers() {
        observe(citiesViewModel.citiesLiveData, this) {
            // Each emitted list replaces what the adapter shows.
            htmlValueAdapter.submitList(it)
        }
        observe(citiesViewModel.isLoadingLiveData, this) {
            toggleProgress(it)
        }
    }

    /**
     * Действие при нажатии на строчку с городом
     */
    private fun onCitySelected(htmlValue: SearchBaseHtmlValue) {
        // The "select all" row goes through its own shared-model call instead of being converted
        // to a dependent value.
        if (htmlValue is SearchSelectAllValue) {
            sharedParameterSelectionViewModel.onAllCitySelected()
        } else {
            // Copies key, value, parameterId and isParent from the row into the domain value
            // handed to the shared model.
            sharedParameterSelectionViewModel.onCitySelected(
                SearchDependentHtmlValue(
                    htmlValue.key,
                    htmlValue.value,
                    htmlValue.parameterId,
                    isParent = htmlValue.isParent
                )
            )
            // The cities view model is also told about the pick, using the row's value text.
            citiesViewModel.onRegionSearchItemSelected(htmlValue.value)
        }
    }

    /**
     * Настройка тулбара
     */
    private fun setupToolbar(view: View) {
        toolbar = initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true)
    }

    /**
     * Установка заголовка тулбара
     */
    private fun setTitleToolbar(title: String) {
        toolbar.title = title
    }

    /**
     * Отслеживание изменения текста запроса
     */
    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // A null Editable becomes an empty query, so the view model always receives a
                // non-null string.
                citiesViewModel.onCityQueryChanged(text?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
    }

    /**
     * Переключение видимости прогрессбара
     */
    private fun toggleProgress(isLoading: Boolean) {
        // The search field is disabled while loading, so no query can be typed until the list
        // arrives.
        searchEditText.isEnabled = !isLoading
        if (isLoading) progressBar.show() else progressBar.hide()
    }

    /**
     * Параметры для вьюмодели городов: id выбранной категории из аргументов
     */
    private fun getParametersOf(): ParametersHolder {
        // Throws only when arguments are null. A bundle without this key yields getLong's default
        // of 0.
        val categoryId = arguments?.getLong(KEY_SELECTED_CATEGORY_ID)
            ?: throw IllegalArgumentException("Selected category id cannot be null")
        return parametersOf(categoryId)
    }

    /**
     * Событие на нажатие по полю
     */
    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            when (event.action) {
                // Only the initial press notifies the view model; moves and releases are ignored.
                MotionEvent.ACTION_DOWN -> {
                    citiesViewModel.onRegionSearchClicked()
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor.
            return@OnTouchListener false
        }
    }
}
