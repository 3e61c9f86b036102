/*
 * Lists the cities of the region already chosen in the activity-wide ParameterSelectionViewModel,
 * lets the user filter them by typing, and hands the tapped city back to that shared view model.
 * When the view is created, it either restarts region navigation if no region is set, or sets the
 * action bar title and asks citiesViewModel to load that region's cities. The list and the
 * progress bar follow citiesViewModel's LiveData, and the search field stays disabled while a load
 * runs.
 */
package uz.avtoelon.post.selectparam.cityregions

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.post.create.AdvertCreateActivity
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel
import uz.avtoelon.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.util.AppUtils

class SelectCityFragment : BaseFragment() {

    private lateinit var progressBar: ContentLoadingProgressBar

    private lateinit var cityList: RecyclerView
    private lateinit var searchEditText: EditText

    private val citiesViewModel: SelectCityOrRegionViewModel by viewModel()

    /**
     * Scoped to the activity, so it holds the region chosen before this fragment opened and
     * receives the city picked here.
     */
    private val sharedParameterSelectionViewModel: ParameterSelectionViewModel by sharedViewModel(
        owner = { requireActivity() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_city, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //select region is required here
        val selectedRegion = sharedParameterSelectionViewModel.selectedRegion
        // With no region there is nothing to load, but the views below are still bound so the
        // watcher and observers exist either way.
        if (selectedRegion == null) {
            sharedParameterSelectionViewModel.onRestartRegionNavigation()
        } else {
            updateTitle(selectedRegion.title)
            citiesViewModel.onLoadCities(selectedRegion.key)
        }

        cityList = view.findViewById(R.id.fragment_select_city_all_city_recycler_view)
        progressBar = view.findViewById(R.id.fragment_select_city_progress)

        searchEditText = view.findViewById(R.id.fragment_select_city_search_edit_text)
        searchEditText.addTextChangedListener(getQueryTextWatcher())

        initList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers use the fragment itself as owner, not its view lifecycle, so they are
        // removed by hand here; otherwise each recreated view would add another pair on top of the
        // old ones.
        citiesViewModel.citiesLiveData.removeObservers(this)
        citiesViewModel.isLoadingLiveData.removeObservers(this)

        AppUtils.hideKeyboard(activity, view)
    }

    private fun initList() {
        // A click copies key, value, parameterId, parameterName and isParent into a
        // DependentHtmlValue for the shared view model.
        val adapter = HtmlValueAdapter { htmlValue ->
            sharedParameterSelectionViewModel.onCitySelected(
                DependentHtmlValue(htmlValue.key, htmlValue.value, htmlValue.parameterId, htmlValue.parameterName, isParent = htmlValue.isParent)
            )
        }
        cityList.adapter = adapter

        citiesViewModel.citiesLiveData.observeNonNull(this) { list -> adapter.submitList(list) }
        citiesViewModel.isLoadingLiveData.observeNonNull(this) { isLoading -> toggleProgress(isLoading) }
    }

    private fun updateTitle(title: String) {
        val activity = activity
        // The title changes only when the host is AdvertCreateActivity; any other host keeps its
        // own title.
        if (activity is AdvertCreateActivity) {
            activity.setActionbarTitle(title)
        }
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty query; the matching itself happens in
                // citiesViewModel.
                citiesViewModel.onCityQueryChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // Typing is blocked while loading and enabled again when it ends;
        // ContentLoadingProgressBar may delay show and hide so short loads do not flash the bar.
        searchEditText.isEnabled = !isLoading
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }
}
