/*
 * Shows one list of popular cities and regions for the advert being posted, and hands the user's
 * pick to the shared parameter-selection view model. The list and the loading flag come from the
 * fragment's own view model, and the first request for the list LiveData starts the load.
 * Observers feed the adapter and the progress bar. Touches and clicks on the search field go to
 * both view models, for search handling and for analytics. Observers are removed when the view is
 * destroyed.
 */
package uz.avtoelon.post.selectparam.cityregions

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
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

class SelectCityOrRegionFragment : BaseFragment(R.layout.fragment_select_region) {

    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()
    private val selectCityOrRegionViewModel by viewModel<SelectCityOrRegionViewModel>()

    private lateinit var recyclerView: RecyclerView
    private lateinit var searchEditText: TextView
    private lateinit var progressBar: ContentLoadingProgressBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the shared model has no selected brand, it is told to restart the region step
        // before the view is set up.
        if (sharedParameterSelectionViewModel.selectedBrand == null) {
            sharedParameterSelectionViewModel.onRestartRegionNavigationPostStep()
        }

        progressBar = view.findViewById(R.id.fragment_select_region_progress)
        recyclerView = view.findViewById(R.id.fragment_select_region_recycler_view)
        searchEditText = view.findViewById(R.id.fragment_select_region_search_edit_text)

        // The views must be looked up first, because the listener, list and observer setup below
        // use these lateinit fields.
        initListeners()
        initList()
        updateTitle()
        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_screen_region")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are registered with the fragment itself as owner, so they outlive the view;
        // removing them here stops a recreated view from adding a second set.
        removeObservers()
        AppUtils.hideKeyboard(activity, view)
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.setOnClickListener {
            sharedParameterSelectionViewModel.onSearchClicked()
        }
    }

    private fun initList() {
        // An item click copies the adapter item into a DependentHtmlValue and logs its title as
        // the chosen search item. Parent items then go to onRegionSelected, and all other items go
        // to onPopularCitySelected.
        val adapter = HtmlValueAdapter {
            val value = DependentHtmlValue(
                key = it.key,
                title = it.value,
                parameterId = it.parameterId,
                parameterName = it.parameterName,
                isParent = it.isParent
            )

            selectCityOrRegionViewModel.onRegionSearchItemSelected(value.title)
            if (value.isParent) {
                sharedParameterSelectionViewModel.onRegionSelected(value)
            } else {
                sharedParameterSelectionViewModel.onPopularCitySelected(value)
            }
        }
        recyclerView.adapter = adapter

        initObservers(adapter)
    }

    private fun initObservers(adapter: HtmlValueAdapter) {
        // Asking for this LiveData starts loading the popular cities and regions when it has no
        // data yet.
        selectCityOrRegionViewModel.getPopularCitiesAndRegionsLiveData().observeNonNull(this) {
            adapter.submitList(it)
        }

        selectCityOrRegionViewModel.isLoadingLiveData.observeNonNull(this) {
            toggleProgress(it)
        }
    }

    private fun removeObservers() {
        selectCityOrRegionViewModel.getPopularCitiesAndRegionsLiveData().removeObservers(this)
        selectCityOrRegionViewModel.isLoadingLiveData.removeObservers(this)
    }

    private fun updateTitle() {
        (activity as? AdvertCreateActivity)?.apply {
            setActionbarTitle(R.string.fragment_select_region_title)
            setHomeArrowButton()
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    // Reports the search tap without consuming the event, so the click listener still fires.
    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                selectCityOrRegionViewModel.onRegionSearchClicked()
            }
            false
        }
    }
}
