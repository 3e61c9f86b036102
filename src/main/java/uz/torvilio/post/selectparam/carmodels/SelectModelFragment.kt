/*
 * Lets the user pick a car model for the brand held in the activity-shared selection view model.
 * On view creation it reads the "parameter_key" argument, asks CarModelsViewModel to load that
 * brand's models and sets the action bar title. If either value is missing, it calls
 * onRestartMarkNavigation instead. Search taps and text go to CarModelsViewModel, and the model
 * list and loading flag come back through LiveData to the adapter and progress bar. A picked row
 * goes first to the shared view model, then to CarModelsViewModel.
 */
package uz.torvilio.post.selectparam.carmodels

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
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

/**
 * Sent instead of null when the Editable is absent, so the query is never null.
 */
private const val EMPTY_QUERY = ""

class SelectModelFragment : BaseFragment(R.layout.fragment_select_model) {
    private val carModelsViewModel: CarModelsViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so a brand chosen on an earlier
     * screen is readable here.
     */
    private val sharedParameterSelectionViewModel: ParameterSelectionViewModel by sharedViewModel()
    private lateinit var searchEditText: EditText
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var modelList: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parameterKey = arguments?.getString("parameter_key")
        val brand = sharedParameterSelectionViewModel.selectedBrand
        if (brand != null && parameterKey != null) {
            carModelsViewModel.onLoadModels(parameterKey, brand)
            updateTitle(brand.title)
        } else {
            sharedParameterSelectionViewModel.onRestartMarkNavigation()
        }
        // Must run before initListeners, which attaches to searchEditText; a lateinit field read
        // too early throws UninitializedPropertyAccessException.
        initViews(view)
        initListeners()
        // Runs after initViews because the loading observer's toggleProgress uses progressBar and
        // searchEditText.
        initLists(view)
        // Sent on every view creation, including recreation after returning from the back stack.
        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_auto_model")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
        // Closes any keyboard the search field may have left open.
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
        // Maps the tapped item into a DependentHtmlValue for the shared selection, then reports
        // only its display value to the models view model.
        val adapter = HtmlValueAdapter {
            sharedParameterSelectionViewModel.onModelSelected(
                DependentHtmlValue(
                    key = it.key,
                    name = it.value,
                    parameterId = it.parameterId,
                    parameterName = it.parameterName,
                    isParent = it.isParent
                )
            )
            carModelsViewModel.onModelSearchItemSelected(it.value)
        }
        modelList = view.findViewById(R.id.fragment_select_model_recycler_view)
        modelList.adapter = adapter
        initObservers(adapter)
    }

    private fun initObservers(adapter: HtmlValueAdapter) {
        carModelsViewModel.modelsLiveData.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // Owned by the fragment rather than its view, so it would outlive the view;
        // removeObservers detaches it in onDestroyView.
        carModelsViewModel.isLoadingLiveData.observe(this, ::toggleProgress)
    }

    private fun removeObservers() {
        carModelsViewModel.modelsLiveData.removeObservers(this)
        carModelsViewModel.isLoadingLiveData.removeObservers(this)
    }

    /**
     * as? gives null under any other host activity, so the title is then left unchanged.
     */
    private fun updateTitle(brandName: String) {
        (activity as? AdvertCreateActivity)?.setActionbarTitle(brandName)
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Called after each edit with the whole current text, so typing "Co" sends "C" and
                // then "Co".
                carModelsViewModel.onQueryTextChanged(p0?.toString() ?: EMPTY_QUERY)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        }
    }

    private fun toggleProgress(show: Boolean) {
        // Blocks search while loading; show=true disables the field and shows the bar, and false
        // reverses both.
        searchEditText.isEnabled = show.not()
        if (show) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    // Reports a tap on the search field without consuming the touch
    private fun getOnTouchWatcher() = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN counts, so one tap is reported once rather than again on move or up
            // events.
            carModelsViewModel.onModelSearchClicked()
        }
        false
    }
}
