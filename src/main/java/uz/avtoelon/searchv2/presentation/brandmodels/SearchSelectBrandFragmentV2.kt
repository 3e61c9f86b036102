/*
 * Shows a searchable list of car brands for one search parameter and hands the user's choice to a
 * view model shared with other screens. On view creation the parameter key from the arguments is
 * stored in both view models, and the brand view model is asked to load makes for it. The brand
 * view model is built from the category id and the brand-only flag in the arguments. Its LiveData
 * drives the list, the progress bar, the error view and back navigation, while typing and taps on
 * the search field go back to it.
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
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.category.model.SearchCarBrandsNavigationType
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.adapter.valueadapter.SearchHtmlValueAdapterV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchCarBrandsViewModelV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.ui.fragment.BaseFragment

class SearchSelectBrandFragmentV2 : BaseFragment(R.layout.fragment_search_select_brand_v2) {

    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModelV2 by sharedViewModel()

    /**
     * Built lazily on first access, which happens in onViewCreated, so the arguments must already
     * be set by then.
     */
    private val searchCarBrandsViewModel: SearchCarBrandsViewModelV2 by viewModel {
        getParametersOf()
    }

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the old RecyclerView.
     */
    private val htmlValueAdapter = SearchHtmlValueAdapterV2(
        callback = { htmlValue -> onBrandSelected(htmlValue) },
    )

    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var brandsList: RecyclerView
    private lateinit var searchEditText: EditText
    private lateinit var errorView: ErrorViewWithAction

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        // Without this key no makes are loaded and neither view model gets a selected parameter.
        arguments?.getString("parameter_key")?.let {
            sharedParameterSelectionViewModel.selectedParameter = it
            searchCarBrandsViewModel.selectedParameter = it
            searchCarBrandsViewModel.onLoadMakes(it)
        }
        // Views must be bound before listeners and observers, since both touch the lateinit fields
        // and an early access would throw.
        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onStop() {
        super.onStop()
        view?.hideKeyboard()
    }

    /**
     * Observers use the fragment itself as owner, which stays active across view recreation, so
     * they are removed here to keep a new view from stacking a second set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
        brandsList.adapter = null
    }

    /**
     * The brand view model decides where to go and reports it through navigationLiveData.
     */
    override fun onBackPressed(): Boolean {
        searchCarBrandsViewModel.onBackPressed()
        return false
    }

    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_search_select_brand_search_text)
        progressBar = view.findViewById(R.id.fragment_search_select_brand_progress)
        brandsList = view.findViewById(R.id.fragment_search_select_brand_brands_list)
        brandsList.adapter = htmlValueAdapter
        errorView = view.findViewById(R.id.fragment_search_select_brand_v2_error_view_with_action)
    }


    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.addTextChangedListener(getQueryTextWatcher())
        errorView.setOnRetryButtonClickListener { searchCarBrandsViewModel.onReloadClicked() }
    }

    private fun initObservers() {
        searchCarBrandsViewModel.brandsLiveData.observeNonNull(this) {
            htmlValueAdapter.submitList(it)
        }

        searchCarBrandsViewModel.isLoadingLiveData.observeNonNull(this) {
            toggleProgress(it)
        }

        // Any navigation type other than the two below is ignored.
        searchCarBrandsViewModel.navigationLiveData.observeOnce(this) {
            when (it) {
                SearchCarBrandsNavigationType.NAVIGATE_BACK_INCLUSIVE -> navigateBackInclusive()
                SearchCarBrandsNavigationType.NAVIGATE_BACK -> navigateBack()
                else -> Unit
            }
        }


        searchCarBrandsViewModel.shouldShowErrorViewLiveData.observeNonNull(this) {
            shouldShowErrorView(it)
        }
    }

    /**
     * The error state replaces the toolbar title with the empty-value text, and hiding it clears
     * the title to an empty string.
     */
    private fun shouldShowErrorView(shouldShowError: Boolean) {
        if (shouldShowError) {
            setToolbarTitle(getString(R.string.hardcoded_parameter_car_model_empty_value))
            errorView.show()
        } else {
            setToolbarTitle("")
            errorView.gone()
        }
    }

    private fun removeObservers() {
        searchCarBrandsViewModel.brandsLiveData.removeObservers(this)
        searchCarBrandsViewModel.isLoadingLiveData.removeObservers(this)
        searchCarBrandsViewModel.navigationLiveData.removeObservers(this)
        searchCarBrandsViewModel.shouldShowErrorViewLiveData.removeObservers(this)
    }

    /**
     * A select-all entry only reaches the shared view model with its value. An ordinary brand is
     * first reported to the brand view model, then passed on as a SearchDependentHtmlValue whose
     * title is the item's value.
     */
    private fun onBrandSelected(htmlValue: SearchFilterBaseValue) {

        if (htmlValue is SearchFilterSelectAllValue){
            sharedParameterSelectionViewModel.onAllBrandSelected(htmlValue.value)
        }else{
            searchCarBrandsViewModel.onBrandSearchItemSelected(htmlValue.value)
            sharedParameterSelectionViewModel.onBrandSelected(
                SearchDependentHtmlValue(
                    key = htmlValue.key,
                    title = htmlValue.value,
                    parameterId = htmlValue.parameterId,
                    isParent = htmlValue.isParent
                ),
                isOnlyBrandSelection = getIsOnlyBrandSelection()
            )
        }


    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            /**
             * Runs after every edit, including clearing the field; a null Editable becomes an
             * empty query so the view model always gets a string.
             */
            override fun afterTextChanged(s: Editable?) {
                val enteredText = s?.toString() ?: ""
                searchCarBrandsViewModel.onQueryTextChanged(enteredText)
            }
        }
    }

    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true, kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue)
    }

    private fun toggleProgress(isLoading: Boolean) {
        // The field is disabled while loading, so no query can be typed before the list arrives.
        searchEditText.isEnabled = !isLoading
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    /**
     * The exception fires only when there is no arguments bundle at all; with a bundle but no key,
     * getLong yields 0. Values go positionally: category id first, then the brand-only flag.
     */
    private fun getParametersOf() = parametersOf(
        arguments?.getLong("selected_category_id_key") ?: throw IllegalArgumentException(
            "Selected category id cannot be null"
        ),
        getIsOnlyBrandSelection(),
    )

    private fun getOnTouchWatcher(): View.OnTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            searchCarBrandsViewModel.onBrandSearchClicked()
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // handles the tap normally.
        false
    }

    private fun navigateBackInclusive() {
        popBackStackInclusiveToParentFragment("SearchSelectBrandFragmentV2")
    }

    private fun navigateBack() {
        // Calls the base implementation directly, bypassing this class's override so the view
        // model is not notified again.
        super.onBackPressed()
    }

    /**
     * Yields false both when the key is missing and when there are no arguments.
     */
    private fun getIsOnlyBrandSelection(): Boolean = arguments?.getBoolean("is_only_brand_selection", false) ?: false
}
