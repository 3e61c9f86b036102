/*
 * Lists the modifications for the chosen make and model and reports the user's pick to a view
 * model shared with the other selection screens. This fragment's own view model loads the list and
 * a loading flag. The shared one supplies the make/model pair, which starts loading, and the model
 * title for the toolbar. Views are bound before observers are attached, and observers and the
 * adapter are detached again when the view is destroyed.
 */
package uz.avtoelon.search.presentation.selectparam.modification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.search.presentation.selectparam.SearchParameterSelectionViewModel
import uz.avtoelon.search.presentation.selectparam.htmlvalueadapter.SearchHtmlValueAdapter
import uz.avtoelon.ui.fragment.BaseFragment

class SearchSelectModificationFragment : BaseFragment() {

    /**
     * Koin scopes this to the fragment, so loaded modifications live only as long as this screen.
     */
    private val modificationViewModel: SearchModificationViewModel by viewModel()
    /**
     * Koin shares this with the host activity, so selections made here reach the other selection
     * screens.
     */
    private val sharedParameterSelectionViewModel: SearchParameterSelectionViewModel by sharedViewModel()

    private lateinit var progress: ProgressBar
    private lateinit var list: RecyclerView
    private lateinit var toolbar: Toolbar

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the old RecyclerView.
     */
    private val searchHtmlValueAdapter: SearchHtmlValueAdapter = SearchHtmlValueAdapter {
        onModificationSelected(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_select_modification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a selected brand there is nothing to list, so restart from the mark step
        if (sharedParameterSelectionViewModel.selectedBrand == null) {
            sharedParameterSelectionViewModel.onRestartMarkNavigation()
        }
        // Order matters: the toolbar and list must exist before observers fire, since the
        // observers write the title and submit items straight away.
        setupToolbar(view)
        initViews(view)
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
        // The adapter is a field that survives view recreation, so it is unhooked here to stop it
        // referencing a destroyed RecyclerView.
        list.adapter = null
    }

    private fun initViews(view: View) {
        progress = view.findViewById(R.id.fragment_search_select_modification_progress)
        list = view.findViewById(R.id.fragment_search_select_modification_recycler_view)
        list.adapter = searchHtmlValueAdapter
    }

    /**
     * Observers use the fragment, not its view, as lifecycle owner, so removeObservers in
     * onDestroyView is what prevents duplicate observers when the view is recreated.
     */
    private fun initObservers() {
        modificationViewModel.modificationsLiveData.observe(this) { modifications ->
            searchHtmlValueAdapter.submitList(modifications)
        }
        modificationViewModel.isLoadingLiveData.observe(this) { isLoading ->
            if (isLoading) progress.show() else progress.gone()
        }
        // Each emitted pair restarts loading, passing first and second to start in that order.
        sharedParameterSelectionViewModel.makeAndModelLiveData.observe(this) { makeAndModel ->
            modificationViewModel.start(makeAndModel.first, makeAndModel.second)
        }
        sharedParameterSelectionViewModel.modelLiveData.observe(this) { model -> setTitleToolbar(model.title) }
    }

    private fun removeObservers() {
        modificationViewModel.modificationsLiveData.removeObservers(this)
        modificationViewModel.isLoadingLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.makeAndModelLiveData.removeObservers(this)
        sharedParameterSelectionViewModel.modelLiveData.removeObservers(this)
    }

    /**
     * The select-all row triggers a separate call. Any other row is copied into a
     * SearchDependentHtmlValue with its key, value, parameterId and isParent.
     */
    private fun onModificationSelected(htmlValue: SearchBaseHtmlValue) {
        when (htmlValue) {
            is SearchSelectAllValue -> sharedParameterSelectionViewModel.onAllModificationSelection()
            else -> sharedParameterSelectionViewModel.onModificationSelected(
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
        toolbar = initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true)
    }

    /**
     * Receives the model title from modelLiveData.
     */
    private fun setTitleToolbar(brandName: String) {
        toolbar.title = brandName
    }
}
