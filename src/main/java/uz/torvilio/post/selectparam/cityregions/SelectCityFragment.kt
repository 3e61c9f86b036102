/*
 * Shows the cities of the region picked in an earlier step, filters them by a typed query and
 * passes the tapped city to the activity-shared parameter view model. On view creation it reads
 * the selected region from the shared model. If there is none, it restarts region navigation;
 * otherwise it sets the action bar title and asks its own view model to load that region's cities
 * by key. It observes the city list and the loading flag with the fragment as owner, and removes
 * both observers when the view is destroyed.
 */
package uz.torvilio.post.selectparam.cityregions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.torvilio.R
import uz.torvilio.post.create.AdvertCreateActivity
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.post.selectparam.ParameterSelectionViewModel
import uz.torvilio.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.util.AppUtils

internal class SelectCityFragment : BaseFragment() {

    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var searchEditText: EditText
    private lateinit var cityList: RecyclerView

    /**
     * Koin scopes citiesViewModel to this fragment, while sharedViewModel returns the instance
     * held by the host activity, so selections made here are visible to the other selection steps.
     */
    private val citiesViewModel by viewModel<SelectCityOrRegionViewModel>()
    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_city, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //this fragment is the second step of selecting region
        //without a selected region the region navigation is restarted
        val selectedRegion = sharedParameterSelectionViewModel.getSelectedRegion()
        if (selectedRegion == null) {
            sharedParameterSelectionViewModel.onRestartRegionNavigation()
        } else {
            updateTitle(selectedRegion.title)
            citiesViewModel.onLoadCities(selectedRegion.key)
        }
        cityList = view.findViewById(R.id.fragment_select_city_all_city_recycler_view)
        progressBar = view.findViewById(R.id.fragment_select_city_progress)
        searchEditText = view.findViewById(R.id.fragment_select_city_search_edit_text)
        // Every edit, including clearing the field, sends a new query to the view model.
        searchEditText.addTextChangedListener(getQueryTextWatcher())
        initList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers are registered with the fragment as owner, which outlives its view, so
        // they are removed here; otherwise the next onViewCreated would add a second observer
        // while the old one still feeds the previous adapter.
        citiesViewModel.getCitiesLiveData().removeObservers(this)
        citiesViewModel.getIsLoadingLiveData().removeObservers(this)
        AppUtils.hideKeyboard(activity, view)
    }


    private fun initList() {
        // The tapped item's key, value, parameterId, parameterName and isParent are copied into a
        // DependentHtmlValue before being handed to the shared model.
        val adapter = HtmlValueAdapter {
            sharedParameterSelectionViewModel.onCitySelected(
                it.run {
                    DependentHtmlValue(
                        key,
                        value,
                        parameterId,
                        parameterName,
                        isParent = isParent
                    )
                }
            )
        }
        cityList.adapter = adapter
        citiesViewModel.getCitiesLiveData().observe(this) {
            adapter.submitList(it)
        }
        citiesViewModel.getIsLoadingLiveData().observe(this) {
            toggleProgress(it)
        }
    }

    private fun updateTitle(title: String?) {
        // Under any other host activity, the title is left unchanged.
        val activity = activity as? AdvertCreateActivity ?: return
        activity.setActionbarTitle(title)
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty query.
                val text = s?.toString() ?: ""
                citiesViewModel.onCityQueryChanged(text)
            }

            /**
             * This method and onTextChanged are intentionally empty; only the final text in
             * afterTextChanged is used.
             */
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // The search field is disabled while loading and enabled again once loading ends.
        searchEditText.isEnabled = !isLoading
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

}
