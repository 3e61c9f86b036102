/*
 * Shows the modifications for a brand and model picked earlier, with loading and error states and
 * a retry. The brand and model keys come from a view model shared with other screens. Each new
 * pair is stored and passed to this screen's own view model, whose list, loading and error
 * LiveData drive the adapter, progress bar and error view. A tapped row goes back to the shared
 * view model, either as a select-all choice or as a SearchDependentHtmlValue built from the row.
 * Observers are bound to the fragment itself rather than its view, so they are removed when the
 * view is destroyed.
 */
package uz.avtoelon.searchv2.presentation.brandmodels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.adapter.valueadapter.SearchHtmlValueAdapterV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchModificationViewModelV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.ui.fragment.BaseFragment

private const val EMPTY_KEY = ""

class SearchSelectModificationFragmentV2 : BaseFragment() {

    private val modificationViewModel: SearchModificationViewModelV2 by viewModel()
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModelV2 by sharedViewModel()

    /**
     * Created with the fragment, so it outlives each view; it is attached in initViews and
     * detached in onDestroyView.
     */
    private val searchHtmlValueAdapter = SearchHtmlValueAdapterV2 { htmlValue ->
        onModificationSelected(htmlValue)
    }

    private lateinit var toolbar: Toolbar
    private lateinit var progress: ContentLoadingProgressBar
    private lateinit var list: RecyclerView
    private lateinit var errorView: ErrorViewWithAction

    /**
     * Both keys are set from the shared make-and-model pair; until the first pair arrives, a retry
     * sends EMPTY_KEY for both.
     */
    private var selectedMarkKey: String = EMPTY_KEY
    private var selectedModelKey: String = EMPTY_KEY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_select_modification_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This screen depends on a brand chosen earlier in the shared flow; with none set, the
        // shared model is asked to restart mark navigation before any views or observers are set
        // up.
        if (sharedParameterSelectionViewModel.selectedBrand == null) {
            sharedParameterSelectionViewModel.onRestartMarkNavigation()
        }

        // Order matters: observers write to the toolbar, progress, list and error view, so those
        // lateinit fields must be assigned before initObservers runs.
        setupToolbar(view)
        initViews(view)
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers use the fragment as owner, which outlives the view; without removing them
        // here, the next onViewCreated would register a second set.
        removeObservers()
        // Detaching lets the long-lived adapter drop its link to the destroyed RecyclerView.
        list.adapter = null
    }

    private fun initViews(view: View) {
        progress = view.findViewById(R.id.fragment_search_select_modification_progress)
        list = view.findViewById(R.id.fragment_search_select_modification_recycler_view)
        errorView = view.findViewById(R.id.fragment_search_select_modification_v2_error_view_with_action)
        // A retry reuses the last keys received from the shared model rather than reading them
        // again.
        errorView.setOnRetryButtonClickListener {
            modificationViewModel.onReloadClicked(
                markKey = selectedMarkKey,
                modelKey = selectedModelKey
            )
        }
        list.adapter = searchHtmlValueAdapter
    }

    private fun initObservers() {
        modificationViewModel.modificationsLiveData.observeNonNull(this) { modifications ->
            searchHtmlValueAdapter.submitList(modifications)
        }
        modificationViewModel.isLoadingLiveData.observeNonNull(this) { isLoading ->
            if (isLoading) {
                progress.show()
            } else {
                progress.gone()
            }
        }
        modificationViewModel.shouldShowErrorViewLiveData.observeNonNull(this) { shouldShow ->
            if (shouldShow) {
                errorView.show()
            } else {
                errorView.gone()
            }
        }
        sharedParameterSelectionViewModel.makeAndModelLiveData.observeNonNull(this) { makeAndModel ->
            selectedMarkKey = makeAndModel.first
            selectedModelKey = makeAndModel.second
            // Every new pair triggers a fresh load, so a changed brand or model reloads the list.
            modificationViewModel.start(makeAndModel.first, makeAndModel.second)
        }
        sharedParameterSelectionViewModel.modelLiveData.observeNonNull(this) { model ->
            setTitleToolbar(model.title)
        }
    }

    private fun removeObservers() {
        modificationViewModel.modificationsLiveData.removeObservers(this)
        modificationViewModel.isLoadingLiveData.removeObservers(this)
        modificationViewModel.shouldShowErrorViewLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.makeAndModelLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.modelLiveData.removeObservers(this)
    }

    /**
     * A select-all row only signals the choice; any other row is copied into a
     * SearchDependentHtmlValue, with the row's value used as its title.
     */
    private fun onModificationSelected(htmlValue: SearchFilterBaseValue) =
        if (htmlValue is SearchFilterSelectAllValue) {
            sharedParameterSelectionViewModel.onAllModificationSelection()
        } else {
            sharedParameterSelectionViewModel.onModificationSelected(
                SearchDependentHtmlValue(
                    key = htmlValue.key,
                    title = htmlValue.value,
                    parameterId = htmlValue.parameterId,
                    isParent = htmlValue.isParent()
                )
            )
        }

    private fun setupToolbar(view: View) {
        toolbar = initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true, kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue)
    }

    /**
     * Called from the modelLiveData observer, so the title follows the model currently selected in
     * the shared view model.
     */
    private fun setTitleToolbar(brandName: String?) {
        toolbar.title = brandName
    }
}
