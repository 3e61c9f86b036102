/*
 * Shows a searchable list of car brands for one advert parameter and hands the chosen brand on. On
 * view creation it reads the "parameter_key" argument, stores it in the activity-shared
 * ParameterSelectionViewModel and asks CarBrandsViewModel to load makes for it. Brand lists from
 * CarBrandsViewModel feed a HtmlValueAdapter. Tapping an item sends it to the shared view model as
 * a DependentHtmlValue and also reports its value to CarBrandsViewModel. Typed text becomes the
 * search query, and the loading flag switches the search field and the progress bar.
 */
package uz.avtoelon.post.selectparam.carbrands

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
 * Sent as the query when the editable text is null.
 */
private const val EMPTY_QUERY = ""

class SelectBrandFragment : BaseFragment(R.layout.fragment_select_brand) {

    private val carBrandsViewModel by viewModel<CarBrandsViewModel>()

    /**
     * Shared with other fragments of the same activity, so the selected parameter and chosen brand
     * stay readable after this fragment leaves.
     */
    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()

    private lateinit var searchEditText: EditText

    private lateinit var progressBar: ContentLoadingProgressBar

    private lateinit var brandsList: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the key are missing, no makes are loaded and selectedParameter keeps
        // whatever value it already had.
        arguments?.let {
            it.getString("parameter_key")?.let { paramKey ->
                sharedParameterSelectionViewModel.selectedParameter = paramKey

                carBrandsViewModel.onLoadMakes(paramKey)
            }
        }

        // This must run before the next two calls, which read the lateinit views; reading them
        // earlier throws UninitializedPropertyAccessException.
        initViews(view)

        initObservers()

        initListeners()

        updateTitle()

        // This runs on every view creation, including when the view is recreated from the back
        // stack.
        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_auto_mark")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This detaches only observers registered with the fragment itself as owner; the brands
        // observer uses viewLifecycleOwner and ends with the view anyway.
        removeObservers()
        AppUtils.hideKeyboard(activity, view)
    }

    private fun initViews(view: View) {
        view.apply {
            searchEditText = findViewById(R.id.fragment_select_brand_search_text)
            progressBar = findViewById(R.id.fragment_select_brand_progress)
            brandsList = findViewById(R.id.fragment_select_brand_brands_list)
        }
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())

        searchEditText.addTextChangedListener(getQueryTextWatcher())
    }

    private fun initObservers() {
        val adapter = HtmlValueAdapter { it: BaseHtmlValue ->
            sharedParameterSelectionViewModel.onBrandSelected(
                DependentHtmlValue(
                    it.key,
                    it.value,
                    it.parameterId,
                    it.parameterName,
                    isParent = it.isParent
                )
            )
            carBrandsViewModel.onBrandSearchItemSelected(it.value)
        }
        brandsList.adapter = adapter

        carBrandsViewModel.brandsLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // This is registered with the fragment as owner, not the view, which is why
        // removeObservers in onDestroyView is needed.
        carBrandsViewModel.isLoadingLiveData.observeNonNull(this) {
            toggleProgress(it)
        }
    }

    private fun removeObservers() {
        carBrandsViewModel.brandsLiveData.removeObservers(this)
        carBrandsViewModel.isLoadingLiveData.removeObservers(this)
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }

            /**
             * This fires after every edit, so each keystroke sends a new query, and clearing the
             * field sends EMPTY_QUERY.
             */
            override fun afterTextChanged(s: Editable?) {
                carBrandsViewModel.onQueryTextChanged(s?.toString() ?: EMPTY_QUERY)
            }
        }
    }

    private fun updateTitle() {
        // Outside AdvertCreateActivity the action bar is left unchanged.
        val createActivity = activity as? AdvertCreateActivity ?: return
        createActivity.setActionbarTitle(R.string.fragment_select_brand_title)
        createActivity.setHomeArrowButton()
    }

    private fun toggleProgress(isRefreshing: Boolean) {
        // Typing is blocked while loading and allowed again once the flag turns false.
        searchEditText.isEnabled = !isRefreshing
        // ContentLoadingProgressBar delays show and keeps the bar up for a minimum time, so very
        // short loads may never display it.
        if (isRefreshing) progressBar.show() else progressBar.hide()
    }

    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                carBrandsViewModel.onBrandSearchClicked()
            }
            // Returning false leaves the event unconsumed, so the EditText still handles focus and
            // cursor placement.
            return@OnTouchListener false
        }
    }
}
