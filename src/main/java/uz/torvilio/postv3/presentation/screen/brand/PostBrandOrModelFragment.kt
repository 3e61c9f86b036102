/*
 * Shows one screen of the advert-posting flow as a list of selectable parameter items, with a
 * search field and a second, nested list. There are three RecyclerViews: the main list, search
 * results and a sublist. All three send item clicks to the same view model, which also receives
 * search field events. The view model publishes states through LiveData, and this fragment turns
 * each state into adapter contents and visibility changes. Navigation events are passed on to the
 * shared controller inherited from PostAdvertScreenFragment. Loading is started from onResume only
 * while the main list has no items.
 */
package uz.torvilio.postv3.presentation.screen.brand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.search.SearchView
import kz.albevo.kolesadesign.search.SearchViewListener
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.torvilio.R
import uz.torvilio.postv3.presentation.PostAdvertScreenFragment
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.torvilio.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.torvilio.postv3.presentation.screen.sectionlist.PostSectionListAdapter
import uz.torvilio.postv3.presentation.screen.sectionlist.adapter.PostSearchListOffsetItemDecoration
import uz.torvilio.postv3.presentation.screen.sectionlist.adapter.PostSectionListItemDecoration
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem

class PostBrandOrModelFragment : PostAdvertScreenFragment() {

    /**
     * Koin creates the view model scoped to this fragment and passes the inherited screenData to
     * its definition as a parameter.
     */
    internal val postBrandOrModelViewModel by viewModel<PostBrandOrModelViewModel> {
        parametersOf(screenData)
    }

    /**
     * Both contract views point to the same view model object, so the view model must implement
     * both interfaces for these assignments to compile.
     */
    private val liveDataProvider: PostBrandOrModelContract.LiveDataProvider by lazy {
        postBrandOrModelViewModel
    }
    private val controller: PostBrandOrModelContract.Controller by lazy {
        postBrandOrModelViewModel
    }

    /**
     * All lateinit views and adapters are assigned in initViews. Reading them before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PostSectionListAdapter

    private lateinit var searchRecyclerView: RecyclerView
    private lateinit var searchAdapter: PostSectionListAdapter

    private lateinit var sublistRecyclerView: RecyclerView
    private lateinit var sublistAdapter: PostSectionListAdapter

    private lateinit var progressView: View

    private lateinit var searchView: SearchView

    /** LIFECYCLE **/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_new_post_brand, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the screen, but onStart is called only while the main
        // adapter has no items, so an already filled list is not requested again. onResume is
        // still called each time.
        if (adapter.isEmpty()) {
            controller.onStart()
        }

        controller.onResume()
    }

    override fun onPause() {
        super.onPause()

        // Hides any open keyboard when the screen stops being in front.
        view?.hideKeyboard()
    }

    override fun onBackPressed(): Boolean {
        // Back first clears a focused search and consumes the event by returning true. Only when
        // search is not focused does the controller decide the result.
        if (searchView.isSearchFocused()) {
            searchView.clearSearch()
            return true
        }

        return controller.onBackPressed()
    }

    /** INIT **/

    private fun initViews(view: View) {
        initRecyclerView(view)
        initSearchRecyclerView(view)
        initSublistRecyclerView(view)

        progressView = view.findViewById(R.id.fragment_post_section_list_progress)
        searchView = view.findViewById(R.id.fragment_post_section_list_search)
        // This is a runtime cast. If the view model does not implement SearchViewListener, it
        // throws ClassCastException here.
        searchView.setSearchViewListener(controller as SearchViewListener)
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.fragment_post_section_list_recyclerview)
        // The main list uses the section decoration. The search list and the sublist instead share
        // the divider and offset decorations.
        adapter = PostSectionListAdapter(controller as OnPostParameterListItemClickListener)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostSectionListItemDecoration(requireContext()))
        recyclerView.adapter = adapter
        recyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSearchRecyclerView(view: View) {
        searchRecyclerView = view.findViewById(R.id.fragment_post_section_list_search_recyclerview)
        // Only the search adapter is built with the second argument set to true.
        searchAdapter = PostSectionListAdapter(
            controller as OnPostParameterListItemClickListener,
            true
        )
        searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        searchRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        searchRecyclerView.addItemDecoration(
            PostSearchListOffsetItemDecoration(
                requireContext()
            )
        )
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSublistRecyclerView(view: View) {
        sublistRecyclerView = view.findViewById(R.id.fragment_post_section_list_sublist_recyclerview)
        sublistAdapter = PostSectionListAdapter(controller as OnPostParameterListItemClickListener)
        sublistRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        sublistRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        sublistRecyclerView.addItemDecoration(
            PostSearchListOffsetItemDecoration(requireContext())
        )
        sublistRecyclerView.adapter = sublistAdapter
        sublistRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) {
            handlePostParameters(it)
        }
        // Navigation uses observeOnce, while the other three streams use plain observe.
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.postSearchLiveData.observe(viewLifecycleOwner) {
            handleSearch(it)
        }

        liveDataProvider.sublistLiveData.observe(viewLifecycleOwner) {
            handleSublist(it)
        }
    }

    /** LIVE DATA HANDLING **/

    private fun handlePostParameters(postParametersState: PostParametersSectionListState) {
        // Show replaces the main items and hides the progress view. Failed only hides the progress
        // view and shows nothing else here. Loading shows the progress view.
        when (postParametersState) {
            is PostParametersSectionListState.Show -> {
                adapter.submitItems(postParametersState.listItems)
                // Scrolling is called with the same items that were just submitted.
                recyclerView.scrollToSelectedItem(postParametersState.listItems)
                // The search field hint comes from the state's sectionSearch title.
                searchView.setHint(postParametersState.sectionSearch.title)
                progressView.gone()
            }

            is PostParametersSectionListState.Failed -> progressView.gone()

            is PostParametersSectionListState.Loading -> progressView.show()
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        // Each navigation case maps to exactly one call on sharedController.
        when (navigation)  {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)

            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()

            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    private fun handleSearch(searchState: PostSearchState) {
        when (searchState) {
            is PostSearchState.Show -> {
                searchRecyclerView.show()
                searchAdapter.submitItems(searchState.items)

                // The search results cover exactly one list. If shouldHideMainList is true, the
                // main list is hidden. If it is false, the sublist is hidden and the main list is
                // left as it was.
                if (searchState.shouldHideMainList) {
                    recyclerView.gone()
                } else {
                    sublistRecyclerView.gone()
                }
            }

            is PostSearchState.Hide -> {
                view?.hideKeyboard()
                searchRecyclerView.gone()

                // Hide restores the list that Show covered: the main list when shouldShowMainList
                // is true, otherwise the sublist. This happens after the keyboard and search
                // results are gone.
                if (searchState.shouldShowMainList) {
                    recyclerView.show()
                } else {
                    sublistRecyclerView.show()
                }

                // The search field is cleared after the lists are switched back.
                searchView.clearSearch()
            }
        }
    }

    private fun handleSublist(sublistState: PostSublistState) {
        when (sublistState) {
            is PostSublistState.Show -> {
                // Items are submitted and the main list is hidden in every case, but the sublist
                // becomes visible only when shouldShowSublist is true. For example, with the flag
                // false and search results showing, the items wait in a hidden sublist until a
                // later state shows it.
                if (sublistState.shouldShowSublist) {
                    sublistRecyclerView.show()
                }
                sublistAdapter.submitItems(sublistState.items)
                recyclerView.gone()
            }

            is PostSublistState.Hide -> {
                // Hide reverses Show by putting the main list back in place of the sublist.
                sublistRecyclerView.gone()
                recyclerView.show()
            }
        }
    }

}
