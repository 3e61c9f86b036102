package uz.torvilio.post.selectparam.carbrands

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.archextension.extensions.observe

import uz.torvilio.R
import uz.torvilio.post.create.AdvertCreateActivity
import uz.torvilio.post.domain.model.BaseHtmlValue
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.post.selectparam.ParameterSelectionViewModel
import uz.torvilio.post.selectparam.htmlvalueadapter.HtmlValueAdapter
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.util.AppUtils

/**
 * An advert create screen where user can select a car brand.
 *
 * The parameter key is passed in the "parameter_key" argument. The selected brand
 * is handed over to the shared [ParameterSelectionViewModel].
 */
class SelectBrandFragment :
    BaseFragment(layoutRes = R.layout.fragment_select_brand) {

    private lateinit var brandsList: RecyclerView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var searchEditText: EditText

    /**
     * Scoped to this fragment, so its state is dropped along with the fragment.
     */
    private val carBrandsViewModel by viewModel<CarBrandsViewModel>()

    /**
     * Scoped to the host activity, so the chosen parameter and brand outlive this fragment and
     * reach other steps.
     */
    private val sharedParameterSelectionViewModel by sharedViewModel<ParameterSelectionViewModel>()

    /**
     * Invoked immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // selected parameter key passed in the arguments
        arguments?.getString("parameter_key")?.let {
            // remember the selected parameter and load its makes
            sharedParameterSelectionViewModel.setSelectedParameter(it)
            // Both calls run only when the "parameter_key" argument is present; without it neither
            // is made.
            carBrandsViewModel.onLoadMakes(it)
        }

        // initViews must run before initObservers and initListeners, because they read the
        // lateinit views, which throw UninitializedPropertyAccessException if used before
        // assignment.
        initViews(view)
        initObservers()
        initListeners()
        updateTitle()

        // report that this step was opened
        sharedParameterSelectionViewModel.sendPostStepOpenedEvent("new_advert_view_auto_mark")
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // isLoadingLiveData is observed with the fragment as owner, which outlives the view;
        // removing it stops toggleProgress from touching widgets of a destroyed view.
        removeObservers()

        // hide the keyboard
        AppUtils.hideKeyboard(activity, view)
    }

    private fun initViews(view: View) {
        searchEditText = view.findViewById(R.id.fragment_select_brand_search_text)
        progressBar = view.findViewById(R.id.fragment_select_brand_progress)
        brandsList = view.findViewById(R.id.fragment_select_brand_brands_list)
    }

    private fun initListeners() {
        searchEditText.setOnTouchListener(getOnTouchWatcher())
        searchEditText.addTextChangedListener(getQueryTextWatcher())
    }

    private fun initObservers() {
        val adapter = HtmlValueAdapter {
            // The tapped item is copied into a DependentHtmlValue for the shared view model, while
            // the brands view model gets only its value.
            val dependentHtmlValue = DependentHtmlValue(it.key,
                it.value, it.parameterId, it.parameterName, isParent = it.isParent)

            // pass the selected brand to the shared view model
            sharedParameterSelectionViewModel.onBrandSelected(dependentHtmlValue)

            // notify the brands view model about the selected item
            carBrandsViewModel.onBrandSearchItemSelected(it.value)
        }

        brandsList.adapter = adapter

        carBrandsViewModel.brandsLiveData.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        carBrandsViewModel.isLoadingLiveData.observe(this) {
            toggleProgress(it)
        }
    }

    private fun removeObservers() {
        carBrandsViewModel.brandsLiveData.removeObservers(this)
        carBrandsViewModel.isLoadingLiveData.removeObservers(this)
    }

    private fun getQueryTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty query, so the view model always receives a
                // non-null string.
                val text = s?.toString() ?: ""
                // Runs after every edit, including paste and deletion, and always sends the whole
                // current text.
                carBrandsViewModel.onQueryTextChanged(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }
        }
    }

    private fun updateTitle() {
        (activity as? AdvertCreateActivity)?.run {
            // Applies only when hosted by AdvertCreateActivity; in any other activity the title
            // and arrow stay unchanged.
            setActionbarTitle(R.string.fragment_select_brand_title)
            setHomeArrowButton()
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // disable the search input while loading
        searchEditText.isEnabled = !isLoading

        // ContentLoadingProgressBar delays showing and keeps a shown bar up for a minimum time, so
        // brief loads do not flicker.
        if (isLoading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    private fun getOnTouchWatcher(): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN counts, so one touch reports one click, not one per move or
                // release event.
                carBrandsViewModel.onBrandSearchClicked()
            }

            // Return true if you have consumed the event,
            // false if you haven't.
            false
        }
    }
}
