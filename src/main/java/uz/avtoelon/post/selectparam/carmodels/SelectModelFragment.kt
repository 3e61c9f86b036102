/*
 * Shows a searchable list of car models for the brand held in the activity-shared
 * ParameterSelectionViewModel. On view creation it reads the "parameter_key" argument and the
 * selected brand, then either asks CarModelsViewModel to load models and sets the action bar
 * title, or asks the shared model to restart brand navigation. Search text and touch-downs go to
 * CarModelsViewModel, whose loading state enables the field and toggles the progress bar. A tapped
 * item goes to the shared model as a DependentHtmlValue, and its value is also reported to
 * CarModelsViewModel.
 */
package uz.avtoelon.post.selectparam.carmodels

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.post.create.AdvertCreateActivity
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel
import uz.avtoelon.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.util.AppUtils

/**
 * Used when the search field reports a null Editable, so the view model always receives a non-null
 * query.
 */
private const val EMPTY_QUERY = ""

class SelectModelFragment : BaseFragment(R.layout.fragment_select_model) {

    private val carModelsViewModel by viewModel<CarModelsViewModel>()
    /**
     * Activity-scoped, so the selected brand and chosen model are shared with the other selection
     * screens.
     */
    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()

    private lateinit var modelList: RecyclerView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var searchEditText: EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parameterKey = arguments?.getString("parameter_key")
        val brandAdvertParameter = sharedParameterSelectionViewModel.selectedBrand

        // Both values are needed to load models; if either is missing, navigation restarts, but
        // the views below are still set up.
        if (brandAdvertParameter != null && parameterKey != null) {
            carModelsViewModel.onLoadModels(parameterKey, brandAdvertParameter)
            updateTitle(brandAdvertParameter.title)
        } else {
            sharedParameterSelectionViewModel.onRestartMarkNavigation()
        }
        // Must run before initLists, because the loading observer calls toggleProgress, which
        // touches the lateinit progressBar and searchEditText.
        initViews(view)
        initListeners()
        initLists(view)

        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_auto_model")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers registered with the fragment as owner outlive the view, so they are cleared
        // here; otherwise a recreated view would add a second observer that still points at the
        // old views.
        removeObservers()
        AppUtils.hideKeyboard(activity, view)
    }

    private fun initViews(view: View) {
        progressBar = view.findViewById(R.id.fragment_select_model_progress)
        searchEditText = view.findViewById(R.id.fragment_select_model_search_text)
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.addTextChangedListener(getQueryTextWatcher())
    }

    private fun initLists(view: View) {
        // Copies key, value, parameterId, parameterName and isParent of the tapped item into a
        // DependentHtmlValue for the shared selection.
        val modelAdapter = HtmlValueAdapter { item ->
            sharedParameterSelectionViewModel.onModelSelected(
                DependentHtmlValue(
                    item.key,
                    item.value,
                    item.parameterId,
                    item.parameterName,
                    isParent = item.isParent
                )
            )
            carModelsViewModel.onModelSearchItemSelected(item.value)
        }

        modelList = view.findViewById<RecyclerView>(R.id.fragment_select_model_recycler_view)
            .apply { adapter = modelAdapter }

        initObservers(modelAdapter)
    }

    private fun initObservers(modelAdapter: HtmlValueAdapter) {
        carModelsViewModel.modelsLiveData.observe(viewLifecycleOwner) { list ->
            modelAdapter.submitList(list)
        }

        // Observed with the fragment rather than viewLifecycleOwner, which is why removeObservers
        // clears it in onDestroyView.
        carModelsViewModel.isLoadingLiveData.observeNonNull(this) { isLoading ->
            toggleProgress(isLoading)
        }
    }

    private fun removeObservers() {
        carModelsViewModel.modelsLiveData
            .apply { removeObservers(this@SelectModelFragment) }
        carModelsViewModel.isLoadingLiveData
            .removeObservers(this)
    }

    private fun updateTitle(brandName: String) {
        (activity as? AdvertCreateActivity)?.setActionbarTitle(brandName)
    }

    private fun getQueryTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(textEditable: Editable?) {
            val text = textEditable?.toString() ?: EMPTY_QUERY
            carModelsViewModel.onQueryTextChanged(text)
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // Disables typing while models load, so no query is sent against a list that is still
        // loading.
        searchEditText.isEnabled = !isLoading
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                carModelsViewModel.onModelSearchClicked()
            }
            // Returning false leaves the event unconsumed, so the EditText still takes focus and
            // places the cursor as usual.
            false
        }
    }
}
