/*
 * Shows popular cities and regions for an advert and passes a tapped item to the shared
 * parameter-selection view model: items flagged as parent go to region selection and the rest go
 * to popular-city selection. The fragment-scoped view model supplies the list and the loading
 * state through observers. They are attached when the view is created and removed when it is
 * destroyed. Touching the search field reports a search event to the local view model, and a click
 * passes search to the shared one.
 */
package uz.torvilio.post.selectparam.cityregions

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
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

class SelectCityOrRegionFragment : BaseFragment(R.layout.fragment_select_region) {

    private val sharedParameterSelectionViewModel: ParameterSelectionViewModel by sharedViewModel()
    private val selectCityOrRegionViewModel: SelectCityOrRegionViewModel by viewModel()
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchEditText: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the shared state has no selected brand, the region step is restarted before the
        // list is built.
        if (sharedParameterSelectionViewModel.getSelectedBrand() == null) {
            sharedParameterSelectionViewModel.onRestartRegionNavigationPostStep()
        }
        progressBar = view.findViewById(R.id.fragment_select_region_progress)
        recyclerView = view.findViewById(R.id.fragment_select_region_recycler_view)
        searchEditText = view.findViewById(R.id.fragment_select_region_search_edit_text)
        // The views must be bound first, since the listeners, the list and the progress toggle all
        // read these lateinit fields.
        initListeners()
        initList()
        updateTitle()
        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_screen_region")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
        AppUtils.hideKeyboard(getActivity(), view)
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(onTouchWatcher)
        searchEditText.setOnClickListener {
            sharedParameterSelectionViewModel.onSearchClicked()
        }
    }

    private fun initList() {
        // Each tapped value is copied into a DependentHtmlValue that keeps its parent flag. Its
        // title is reported to the local view model before the shared view model learns of the
        // choice.
        val adapter = HtmlValueAdapter { htmlValue ->
            //todo change htmlValue instead
            val dependentHtmlValue = DependentHtmlValue(
                    htmlValue.key,
                    htmlValue.value,
                    htmlValue.parameterId,
                    htmlValue.parameterName,
                    isParent = htmlValue.isParent
            )
            selectCityOrRegionViewModel.onRegionSearchItemSelected(dependentHtmlValue.title)
            if (dependentHtmlValue.isParent) {
                sharedParameterSelectionViewModel.onRegionSelected(dependentHtmlValue)
            } else {
                sharedParameterSelectionViewModel.onPopularCitySelected(dependentHtmlValue)
            }
        }
        recyclerView.adapter = adapter
        // Observers are attached only after the adapter is set, so the first list emission has
        // somewhere to render.
        initObservers(adapter)
    }

    private fun initObservers(adapter: HtmlValueAdapter) {
        selectCityOrRegionViewModel.popularCitiesAndRegionsLiveData.observe(this) {
            adapter.submitList(it)
        }
        selectCityOrRegionViewModel.isLoadingLiveData.observe(this) {
            toggleProgress(it)
        }
    }

    /**
     * Detaches both observers that have this fragment as owner, which keeps a recreated view from
     * running alongside stale observers.
     */
    private fun removeObservers() {
        selectCityOrRegionViewModel.popularCitiesAndRegionsLiveData.removeObservers(this)
        selectCityOrRegionViewModel.isLoadingLiveData.removeObservers(this)
    }

    private fun updateTitle() {
        // The title and back arrow are set only when the host is AdvertCreateActivity; any other
        // host leaves the action bar unchanged.
        val activity = getActivity() as? AdvertCreateActivity ?: return
        activity.setActionbarTitle(R.string.fragment_select_region_title)
        activity.setHomeArrowButton()
    }

    /**
     * ContentLoadingProgressBar can delay showing and stay visible for a minimum time, so short
     * loads may never appear.
     */
    private fun toggleProgress(isLoading: Boolean) {
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    /**
     * Each read of this getter builds a new listener. Returning false leaves the touch unconsumed,
     * so the click listener still fires after ACTION_DOWN is reported.
     */
    private val onTouchWatcher: View.OnTouchListener
        get() = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                selectCityOrRegionViewModel.onRegionSearchClicked()
            }
            false
        }
}
