/*
 * Shows a searchable list of cities and regions: each typed query goes to
 * SelectCityOrRegionViewModel, and its results are drawn by HtmlValueAdapter. onViewCreated starts
 * the city load, binds the views, then attaches the listeners and observers. citiesLiveData feeds
 * the adapter, and isLoadingLiveData switches the progress bar and the input field. Picking a row
 * sends a DependentHtmlValue to the shared ParameterSelectionViewModel and also reports the row's
 * value to the local view model.
 */
package uz.torvilio.post.selectparam.cityregions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import uz.torvilio.R
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.post.selectparam.ParameterSelectionViewModel
import uz.torvilio.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.util.AppUtils

/**
 * Поиск города/региона для страницы выбора параметра.
 * Экран содержит поле ввода, индикатор загрузки и список,
 * который обновляется при каждом изменении введённого запроса.
 */
class SearchCityFragment : BaseFragment(R.layout.fragment_search_city) {

  private val selectCityOrRegionViewModel: SelectCityOrRegionViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getViewModel<SelectCityOrRegionViewModel>()
  }
  /**
   * Koin's getSharedViewModel takes this from the activity's scope, so the chosen city can be seen
   * by other fragments that share the same activity.
   */
  private val sharedParameterSelectionViewModel: ParameterSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getSharedViewModel<ParameterSelectionViewModel>()
  }
  private lateinit var searchEditText: EditText
  private lateinit var progressBar: ContentLoadingProgressBar
  private lateinit var cityList: RecyclerView

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The load starts before any observer exists; LiveData still delivers the latest value once
    // initList registers them.
    selectCityOrRegionViewModel.onLoadCities()
    initViews(view)
    initListeners()
    // initList has to run after initViews, because it reads the lateinit cityList field.
    initList()
  }


  override fun onDestroyView() {
    super.onDestroyView()
    // The observers were registered with the fragment, not viewLifecycleOwner, as owner, so they
    // are removed here to keep them from touching the views of a destroyed layout.
    removeObservers()
    AppUtils.hideKeyboard(activity, view)
  }

  private fun initViews(view: View) {
    searchEditText = view.findViewById(R.id.fragment_search_city_edit_text)
    progressBar = view.findViewById(R.id.fragment_search_city_progress)
    cityList = view.findViewById(R.id.fragment_search_city_list)
  }

  private fun initListeners() {
    searchEditText.setOnTouchListener(getOnTouchWatcher())
    searchEditText.addTextChangedListener(getQueryTextWatcher())
    AppUtils.showSoftKeyboard(searchEditText)
  }

  private fun initList() {
    // The click callback copies the tapped item into a DependentHtmlValue; the item's value
    // becomes the title.
    val adapter = HtmlValueAdapter {
      val selectedParameter = DependentHtmlValue(
        key = it.key,
        title = it.value,
        parameterId = it.parameterId,
        parameterName = it.parameterName,
        isParent = it.isParent
      )
      sharedParameterSelectionViewModel.onPopularCitySelected(selectedParameter)
      selectCityOrRegionViewModel.onRegionSearchItemSelected(it.value)
    }
    cityList.adapter = adapter
    initObservers(adapter)
  }

  private fun initObservers(adapter: HtmlValueAdapter) {
    selectCityOrRegionViewModel.citiesLiveData.observe(this) { regions ->
      adapter.submitList(regions)
    }
    selectCityOrRegionViewModel.isLoadingLiveData.observe(this) {
      toggleProgress(it)
    }
  }

  private fun removeObservers() {
    selectCityOrRegionViewModel.citiesLiveData.removeObservers(this)
    selectCityOrRegionViewModel.isLoadingLiveData.removeObservers(this)
  }

  private fun getQueryTextWatcher(): TextWatcher {
    return object : TextWatcher {
      override fun afterTextChanged(text: Editable?) {
        // A null Editable becomes an empty query, so clearing the field still sends a query.
        val query = text?.toString() ?: ""
        selectCityOrRegionViewModel.onCityQueryChanged(query)
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    }
  }

  private fun toggleProgress(isLoading: Boolean) {
    // The field is disabled while loading, so no new query can be typed until the load ends.
    searchEditText.isEnabled = !isLoading
    if (isLoading) {
      progressBar.show()
    } else {
      progressBar.hide()
    }
  }

  private fun getOnTouchWatcher(): View.OnTouchListener {
    return View.OnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_DOWN) {
        selectCityOrRegionViewModel.onRegionSearchClicked()
      }
      // Returning false leaves the event unconsumed, so the EditText still gets focus and cursor
      // placement.
      false
    }
  }
}
