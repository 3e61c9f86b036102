/*
 * Shows a searchable list of car models for the brand stored in a shared selection view model, and
 * reports the picked model back to it. On view creation it binds views, then listeners, then
 * observers, and then loads models for the selected brand's key. If no brand is set, it asks the
 * shared view model to restart brand navigation instead. A fragment-scoped view model, built from
 * a category id in the arguments, publishes the model list, a loading flag and an error flag; the
 * fragment only renders them. Typed queries, taps on the field and retries go back to that view
 * model.
 */
package uz.avtoelon.searchv2.presentation.brandmodels

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.adapter.valueadapter.SearchHtmlValueAdapterV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchCarModelsViewModelV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.ui.fragment.BaseFragment

class SearchSelectModelFragmentV2 : BaseFragment(R.layout.fragment_search_select_model_v2) {

    private lateinit var errorView: ErrorViewWithAction
    private lateinit var modelList: RecyclerView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var searchEditText: EditText

    /**
     * The category id argument is passed to this view model as its injection parameter through
     * getParametersOf.
     */
    private val searchCarModelsViewModel: SearchCarModelsViewModelV2 by viewModel { getParametersOf() }
    /**
     * Activity-scoped, so the brand chosen on the previous screen is visible here and the model
     * choice travels back the same way.
     */
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModelV2 by sharedViewModel()

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it for
     * that reason.
     */
    private val modelsAdapter = SearchHtmlValueAdapterV2 {
        onModelSelected(it)
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: listeners and observers touch the lateinit views, so the views must
        // be bound first.
        initViews(view)
        initListeners()
        initObservers()

        val brandValue = sharedParameterSelectionViewModel.selectedBrand
        // When no brand is set, the toolbar is not set up and no models load.
        if (brandValue != null) {
            searchCarModelsViewModel.onLoadModels(brandValue.key)
            setupToolbar(view)
        } else {
            sharedParameterSelectionViewModel.onRestartMarkNavigation()
        }
    }

    override fun onStop() {
        super.onStop()
        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Two observers are tied to the fragment itself rather than the view lifecycle, so without
        // this they would stay attached across view recreation and keep updating views that are
        // gone.
        removeObservers()
        // Releases the old RecyclerView from the long-lived adapter.
        modelList.adapter = null
    }

    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_search_select_model_search_text)
        progressBar = view.findViewById(R.id.fragment_search_select_model_progress)
        modelList = view.findViewById(R.id.fragment_search_select_model_recycler_view)
        errorView = view.findViewById(R.id.fragment_search_brand_v2_error_view_with_action)

        modelList.adapter = modelsAdapter
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.addTextChangedListener(getQueryTextWatcher())
        errorView.setOnRetryButtonClickListener {
            // A retry needs a brand key; if no brand is selected, the tap does nothing.
            sharedParameterSelectionViewModel.selectedBrand?.key?.let {
                searchCarModelsViewModel.onReloadClicked(it)
            }
        }
    }

    private fun initObservers() {
        searchCarModelsViewModel.modelsLiveData.observe(viewLifecycleOwner) {
            modelsAdapter.submitList(it)
        }
        searchCarModelsViewModel.isLoadingLiveData.observeNonNull(this, ::toggleProgress)
        searchCarModelsViewModel.shouldShowErrorViewLiveData.observeNonNull(this, ::handleShouldShowError)
    }

    private fun handleShouldShowError(shouldShowError: Boolean) {
        if (shouldShowError) {
            // The error state puts a fixed string resource in the toolbar title; the non-error
            // branch clears it.
            setToolbarTitle(getString(R.string.hardcoded_parameter_car_complectation_empty_value))
            errorView.show()
        } else {
            setToolbarTitle("")
            errorView.gone()
        }
    }

    private fun removeObservers() {
        searchCarModelsViewModel.modelsLiveData.removeObservers(this)
        searchCarModelsViewModel.isLoadingLiveData.removeObservers(this)
        searchCarModelsViewModel.shouldShowErrorViewLiveData.removeObservers(this)
    }

    private fun onModelSelected(htmlValue: SearchFilterBaseValue) {
        // Select-all goes straight to the shared view model. Any other value is first reported by
        // its display text, then copied into a SearchDependentHtmlValue whose title is that same
        // text.
        when (htmlValue) {
            is SearchFilterSelectAllValue -> sharedParameterSelectionViewModel.onAllModelSelected()
            else -> {
                searchCarModelsViewModel.onModelSearchItemSelected(htmlValue.value)
                sharedParameterSelectionViewModel.onModelSelected(
                    SearchDependentHtmlValue(
                        key = htmlValue.key,
                        title = htmlValue.value,
                        parameterId = htmlValue.parameterId,
                        isParent = htmlValue.isParent
                    )
                )
            }
        }
    }

    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true, kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue)
    }

    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                searchCarModelsViewModel.onModelSearchClicked()
            }
            false // the event is not consumed, so the field still gets focus
        }
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty query rather than being skipped.
                searchCarModelsViewModel.onQueryTextChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // Typing is blocked while models load, so no query runs against a half-filled list.
        searchEditText.isEnabled = !isLoading
        if (isLoading.not()) {
            progressBar.hide()
        } else {
            progressBar.show()
        }
    }

    private fun getParametersOf(): ParametersHolder {
        return parametersOf(
            arguments?.getLong("selected_category_id_key") ?: throw IllegalArgumentException("Selected category id cannot be null")
        )
    }
}
