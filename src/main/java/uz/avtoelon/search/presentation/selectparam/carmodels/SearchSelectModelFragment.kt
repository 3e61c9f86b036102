/*
 * Shows a searchable list of car models for the brand already chosen in a shared selection view
 * model, and hands the user's pick back to it. On view creation it binds views, attaches listeners
 * and observers, then asks the models view model to load models for the "parameter_key" argument
 * and the selected brand. If either is missing, it asks the shared view model to restart brand
 * navigation instead. Typing sends the query to the models view model, whose list and loading
 * LiveData drive the adapter and the progress bar. Picking the select-all entry reports all
 * models; any other entry is recorded by the models view model and forwarded to the shared one.
 */
package uz.avtoelon.search.presentation.selectparam.carmodels

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.EditText
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import kz.albevo.sdk.util.extension.view.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.search.presentation.selectparam.SearchParameterSelectionViewModel
import uz.avtoelon.search.presentation.selectparam.htmlvalueadapter.SearchHtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Used when the edit text reports a null Editable, so the view model always receives a non-null
 * query.
 */
private const val EMPTY_QUERY = ""

class SearchSelectModelFragment : BaseFragment(R.layout.fragment_search_select_model) {

    private lateinit var searchEditText: EditText
    private lateinit var modelList: RecyclerView
    private lateinit var progressBar: ContentLoadingProgressBar

    /**
     * The category id comes from arguments; a null arguments bundle throws, but a bundle without
     * the key gives 0 from getLong.
     */
    private val searchCarModelsViewModel: SearchCarModelsViewModel by viewModel {
        parametersOf(getCategoryId())
    }
    /**
     * Shared with the host activity, so the brand picked on an earlier screen and the model picked
     * here are seen across fragments.
     */
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModel by sharedViewModel()

    /**
     * Created once per fragment instance and outlives the view, which is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val modelsAdapter = SearchHtmlValueAdapter { htmlValue ->
        onModelSelected(htmlValue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        initListeners()
        initObservers()

        val parameterKey = arguments?.getString("parameter_key")
        val brand = sharedParameterSelectionViewModel.selectedBrand
        // Needs both a parameter key and a selected brand; otherwise no models load, the toolbar
        // is not set up, and navigation restarts at brand selection.
        if (brand != null && parameterKey != null) {
            searchCarModelsViewModel.onLoadModels(parameterKey, brand)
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
        removeObservers()
        // Clearing the adapter drops the link between the fragment-held adapter and the destroyed
        // RecyclerView.
        modelList.adapter = null
    }

    private fun initViews(view: View) {
        with(view) {
            searchEditText = findViewById(R.id.fragment_search_select_model_search_text)
            progressBar = findViewById(R.id.fragment_search_select_model_progress)
            modelList = findViewById(R.id.fragment_search_select_model_recycler_view)
            modelList.adapter = modelsAdapter
        }
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.addTextChangedListener(getQueryTextWatcher())
    }

    private fun initObservers() {
        searchCarModelsViewModel.modelsLiveData.observe(viewLifecycleOwner, Observer {
            modelsAdapter.submitList(it)
        })
        searchCarModelsViewModel.isLoadingLiveData.observe(this) { isLoading ->
            toggleProgress(isLoading)
        }
    }

    /**
     * Removes observers owned by the fragment itself, such as the loading observer, so a recreated
     * view does not register a second one.
     */
    private fun removeObservers() {
        searchCarModelsViewModel.modelsLiveData.removeObservers(this)
        searchCarModelsViewModel.isLoadingLiveData.removeObservers(this)
    }

    private fun onModelSelected(htmlValue: SearchBaseHtmlValue) {
        // The select-all entry carries no single model and is reported separately.
        if(htmlValue is SearchSelectAllValue) {
            sharedParameterSelectionViewModel.onAllModelSelected()
        } else {
            // The value is reported to the models view model first; the shared view model then
            // gets a dependent value built from the entry's key, value, parameter id and parent
            // flag.
            searchCarModelsViewModel.onModelSearchItemSelected(htmlValue.value)
            sharedParameterSelectionViewModel.onModelSelected(
                SearchDependentHtmlValue(
                    htmlValue.key,
                    htmlValue.value,
                    htmlValue.parameterId,
                    isParent = htmlValue.isParent
                )
            )
        }
    }

    private fun setupToolbar(view: View) {
        initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true)
    }

    override fun getCategoryId(): Long {
        return arguments?.getLong("selected_category_id_key")
            ?: throw IllegalArgumentException("Selected category id cannot be null")
    }

    private fun getOnTouchWatcher(): OnTouchListener {
        return OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                searchCarModelsViewModel.onModelSearchClicked()
            }
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // opens the keyboard.
            false
        }
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            /**
             * Only this callback does work; every edit, including clearing the field, sends the
             * whole current text.
             */
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: EMPTY_QUERY
                searchCarModelsViewModel.onQueryTextChanged(query)
            }
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // Input is disabled while loading, and ContentLoadingProgressBar's show and hide apply its
        // own delay and minimum display time.
        searchEditText.isEnabled = !isLoading
        if (isLoading)
            progressBar.show()
        else
            progressBar.hide()
    }
}
