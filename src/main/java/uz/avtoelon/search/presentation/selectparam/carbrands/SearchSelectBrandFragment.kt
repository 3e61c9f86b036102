/*
 * Shows a searchable list of car brands for one search parameter and passes the user's choice to a
 * view model shared across screens. The fragment reads a category id and a parameter key from its
 * arguments, gives them to its own brands view model, then renders that model's brand list and
 * loading flag. Typing and taps in the search field go to the brands view model, which also emits
 * the navigation this screen follows. A chosen brand goes to both view models, except a select-all
 * entry, which goes only to the shared one.
 */
package uz.avtoelon.search.presentation.selectparam.carbrands

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.view.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.category.model.SearchCarBrandsNavigationType
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.search.presentation.selectparam.SearchParameterSelectionViewModel
import uz.avtoelon.search.presentation.selectparam.htmlvalueadapter.SearchHtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Sent to the view model when the text watcher receives a null Editable.
 */
private const val EMPTY_QUERY = ""

class SearchSelectBrandFragment : BaseFragment(R.layout.fragment_search_select_brand) {

    /**
     * The exception is thrown only when the fragment has no arguments at all; a Bundle that lacks
     * the key makes getLong return 0.
     */
    private val searchCarBrandsViewModel: SearchCarBrandsViewModel by viewModel {
        val selectedCategoryId = arguments?.getLong("selected_category_id_key")
            ?: throw IllegalArgumentException("Selected category id cannot be null")
        parametersOf(selectedCategoryId)
    }

    /**
     * Koin scopes this to the hosting activity, so other screens see the same selection.
     */
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModel by sharedViewModel()

    private val htmlValueAdapter: SearchHtmlValueAdapter = SearchHtmlValueAdapter { brand ->
        onBrandSelected(brand)
    }

    private lateinit var searchEditText: EditText

    private lateinit var progressBar: ContentLoadingProgressBar

    private lateinit var brandsList: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        // Without a parameter key, nothing is loaded and neither view model gets a selected
        // parameter.
        arguments?.getString("parameter_key")?.let {
            sharedParameterSelectionViewModel.selectedParameter = it
            searchCarBrandsViewModel.selectedParameter = it
            searchCarBrandsViewModel.onLoadMakes(it)
        }
        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onStop() {
        super.onStop()
        // Keeps the soft keyboard from staying open after this screen leaves the foreground.
        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
        // The adapter is a fragment field that outlives the view, so it is detached here to stop
        // the RecyclerView from keeping it.
        brandsList.adapter = null
    }

    override fun onBackPressed(): Boolean {
        // The view model decides where to go, and the observer set up in initObservers carries out
        // the navigation it emits.
        searchCarBrandsViewModel.onBackPressed()
        return false
    }

    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_search_select_brand_search_text)
        progressBar = view.findViewById(R.id.fragment_search_select_brand_progress)
        brandsList = view.findViewById(R.id.fragment_search_select_brand_brands_list)
        brandsList.adapter = htmlValueAdapter
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.addTextChangedListener(getQueryTextWatcher())
    }

    private fun initObservers() {
        searchCarBrandsViewModel.brandsLiveData.observe(this) {
            htmlValueAdapter.submitList(it)
        }
        searchCarBrandsViewModel.isLoadingLiveData.observe(this) {
            toggleProgress(it)
        }
        // Navigation types other than these two are ignored.
        searchCarBrandsViewModel.navigationLiveData.observeOnce(this) {
            when (it) {
                SearchCarBrandsNavigationType.NAVIGATE_BACK -> {
                    navigateBack()
                }
                SearchCarBrandsNavigationType.NAVIGATE_BACK_INCLUSIVE -> {
                    navigateBackInclusive()
                }
                else -> {}
            }
        }
    }

    private fun removeObservers() {
        searchCarBrandsViewModel.brandsLiveData.removeObservers(this)
        searchCarBrandsViewModel.isLoadingLiveData.removeObservers(this)
        searchCarBrandsViewModel.navigationLiveData.removeObservers(this)
    }

    private fun onBrandSelected(brand: SearchBaseHtmlValue) {
        // A select-all entry only updates the shared model with its value; the brands view model
        // is not told about it.
        if (brand is SearchSelectAllValue) {
            sharedParameterSelectionViewModel.onAllBrandSelected(brand.value)
        } else {
            searchCarBrandsViewModel.onBrandSearchItemSelected(brand.value)
            // The brand's key, value, parameter id and parent flag are copied into a
            // SearchDependentHtmlValue.
            sharedParameterSelectionViewModel.onBrandSelected(
                SearchDependentHtmlValue(
                    brand.key,
                    brand.value,
                    brand.parameterId,
                    isParent = brand.isParent
                )
            )
        }
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: EMPTY_QUERY
                searchCarBrandsViewModel.onQueryTextChanged(query)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true)
    }

    private fun toggleProgress(isLoading: Boolean) {
        // The field stays disabled while loading, so no new queries arrive until the list is
        // shown.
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
                searchCarBrandsViewModel.onBrandSearchClicked()
            }

            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // opens the keyboard.
            false
        }
    }

    private fun navigateBackInclusive() {
        // Pops the back stack up to and including this fragment's entry, which is found by its
        // simple class name.
        popBackStackInclusiveToParentFragment(SearchSelectBrandFragment::class.java.simpleName)
    }

    private fun navigateBack() {
        // Calls the base implementation directly, which skips this class's override and so does
        // not notify the view model a second time.
        super.onBackPressed()
    }
}
