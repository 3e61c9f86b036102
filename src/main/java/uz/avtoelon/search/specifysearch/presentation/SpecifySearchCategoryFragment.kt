/*
 * Shows the category picker screen: a list of sections, a progress indicator and a retry error
 * view, all driven by one view model that serves as both Controller and LiveDataProvider. User
 * actions go to the controller, which answers through sectionsLiveData with Loading, Sections or
 * Failed states and through navigationLiveData with an OpenSearch event. On that event the screen
 * pops itself and opens the search screen filtered by the chosen category. Views are bound in
 * onViewCreated, and onResume relies on the adapter already being assigned there.
 */
package uz.avtoelon.search.specifysearch.presentation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.search.specifysearch.presentation.adapter.SpecifySearchCategoryAdapter
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchCategoryNavigation
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchSectionsState
import uz.avtoelon.ui.fragment.BaseFragment

class SpecifySearchCategoryFragment : BaseFragment(R.layout.fragment_specify_search_category) {

    internal val specifySearchCategoryViewModel: SpecifySearchCategoryViewModel by viewModel()
    /**
     * Both lazy properties resolve to the same view model instance, so state and callbacks come
     * from one object.
     */
    private val liveDataProvider: SpecifySearchCategoryContract.LiveDataProvider by lazy { specifySearchCategoryViewModel }
    private val controller: SpecifySearchCategoryContract.Controller by lazy { specifySearchCategoryViewModel }
    private val searchRouter: SearchRouter by inject()

    private lateinit var sectionsView: RecyclerView
    private lateinit var progressView: View
    private lateinit var errorView: ErrorViewWithAction
    private lateinit var adapter: SpecifySearchCategoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()

        // Data is requested only while the list is empty, so returning to an already filled screen
        // does not reload it; adapter is assigned in onViewCreated, which runs before onResume.
        if (adapter.isEmpty()) {
            controller.onStart()
        }
    }

    private fun initViews(view: View) {
        initToolbar(view, R.id.layout_toolbar)
        setNavigationUpEnabled(true)

        sectionsView = view.findViewById(R.id.fragment_specify_search_category_sections)
        sectionsView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives the controller, which implements ItemClickListener.
        adapter = SpecifySearchCategoryAdapter(controller)
        sectionsView.adapter = adapter

        progressView = view.findViewById(R.id.fragment_specify_search_category_progress)

        errorView = view.findViewById(R.id.fragment_specify_search_category_error)
        errorView.setOnRetryButtonClickListener { controller.onRetryClick() }
    }

    private fun observeLiveData() {
        liveDataProvider.sectionsLiveData.observe(viewLifecycleOwner) { handleSectionsState(it) }
        // Navigation is observed with observeOnce, unlike the section state, which uses plain
        // observe.
        liveDataProvider.navigationLiveData.observeOnce(viewLifecycleOwner) { handleNavigation(it) }
    }

    private fun handleSectionsState(sectionsState: SpecifySearchSectionsState) {
        when (sectionsState) {
            is SpecifySearchSectionsState.Sections -> {
                progressView.gone()
                adapter.submitList(sectionsState.items)
                errorView.gone()
            }
            is SpecifySearchSectionsState.Loading -> {
                // Loading hides the keyboard and shows progress without touching the list, which
                // keeps whatever items it already had.
                view?.hideKeyboard()
                progressView.show()
                errorView.gone()
            }
            is SpecifySearchSectionsState.Failed -> {
                // Failure keeps the last submitted list in the adapter and only swaps the progress
                // view for the error view.
                progressView.gone()
                errorView.show()
            }
        }
    }

    private fun handleNavigation(navigation: SpecifySearchCategoryNavigation) {
        when (navigation) {
            is SpecifySearchCategoryNavigation.OpenSearch -> openSearchByCategory(navigation)
        }
    }

    private fun openSearchByCategory(navigation: SpecifySearchCategoryNavigation) {
        if (navigation is SpecifySearchCategoryNavigation.OpenSearch) {
            // Pops this screen off the back stack before the search screen is placed in the
            // parent; a null fragmentManager skips the pop.
            fragmentManager?.popBackStack()
            // The Long category id is narrowed with toInt for setCatId, so 15L becomes 15; the
            // query carries only that category, and this screen's source string is passed along.
            replaceContentInParent(
                searchRouter.createInstance(
                    SearchQueryBuilder()
                        .setCatId(navigation.categoryId.toInt()),
                    null,
                    getPreviousScreenSource()
                ),
                true
            )
        }
    }

    private fun getPreviousScreenSource(): String {
        // Falls back to specify_search when the fragment has no arguments or no source entry, as
        // happens when it is created without the router.
        return arguments?.getString(SPECIFY_SEARCH_CATEGORY_SOURCE_KEY) ?: "specify_search"
    }

}
