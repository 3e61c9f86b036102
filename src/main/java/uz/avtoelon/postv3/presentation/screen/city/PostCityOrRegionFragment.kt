/*
 * Runs a city-or-region picker screen that stacks three lists in one layout: the main section
 * list, a search-results list and a sublist. It switches their visibility in response to four
 * LiveData streams from one view model. That view model is both the state source and the
 * controller: clicks from all three adapters and search input go back to it, and it answers with
 * new states. Navigation states are handed to sharedController. initViews must run before
 * observeLiveData because every handler touches the lateinit views it assigns.
 */
package uz.avtoelon.postv3.presentation.screen.city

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
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostCityOrRegionNavigation
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListAdapter
import uz.avtoelon.postv3.presentation.screen.sectionlist.adapter.PostSearchListOffsetItemDecoration
import uz.avtoelon.postv3.presentation.screen.sectionlist.adapter.PostSectionListItemDecoration
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem

internal class PostCityOrRegionFragment : PostAdvertScreenFragment() {

    private lateinit var adapter: PostSectionListAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchAdapter: PostSectionListAdapter
    private lateinit var searchRecyclerView: RecyclerView
    private lateinit var searchView: SearchView
    private lateinit var sublistAdapter: PostSectionListAdapter
    private lateinit var sublistRecyclerView: RecyclerView
    private lateinit var progressView: View
    /**
     * The same view model instance is exposed through the two contract interfaces below, reading
     * state through one and sending events through the other.
     */
    internal val postCityOrRegionViewModel: PostCityOrRegionViewModel by viewModel()
    private val liveDataProvider: PostCityOrRegionContract.LiveDataProvider by lazy { postCityOrRegionViewModel }
    private val controller: PostCityOrRegionContract.Controller by lazy { postCityOrRegionViewModel }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_post_city_or_region, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Initial loading starts only when the main adapter reports no items, so resuming with the
        // list already filled does not reload it. onResume is forwarded on every resume.
        if (adapter.isEmpty()) controller.onStart()
        controller.onResume()
    }

    /**
     * Back first clears a focused search and consumes the event. Only when search is not focused
     * does the controller decide whether back is handled.
     */
    override fun onBackPressed(): Boolean = if (searchView.isSearchFocused()) {
        searchView.clearSearch()
        true
    } else controller.onBackPressed()

    private fun initViews(view: View) {
        initRecyclerView(view)
        initSearchRecyclerView(view)
        initSublistRecyclerView(view)
        progressView = view.findViewById(R.id.fragment_post_section_list_progress)
        searchView = view.findViewById(R.id.fragment_post_section_list_search)
        // The cast requires the controller to implement SearchViewListener; otherwise it throws
        // ClassCastException while the view is being set up.
        searchView.setSearchViewListener(controller as SearchViewListener)
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.fragment_post_section_list_recyclerview)
        // All three adapters share this one click listener, so the controller receives item clicks
        // from the main list, search results and sublist alike.
        val controller = controller as OnPostParameterListItemClickListener
        adapter = PostSectionListAdapter(controller)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostSectionListItemDecoration(requireContext()))
        recyclerView.adapter = adapter
        recyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSearchRecyclerView(view: View) {
        searchRecyclerView = view.findViewById(R.id.fragment_post_section_list_search_recyclerview)
        val controller = controller as OnPostParameterListItemClickListener
        // Unlike the main and sublist adapters, this adapter is built with the extra true
        // argument.
        searchAdapter = PostSectionListAdapter(controller, true)
        searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        searchRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        // The search and sublist views get both a divider and an offset decoration, while the main
        // list uses only the section decoration.
        searchRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSublistRecyclerView(view: View) {
        sublistRecyclerView = view.findViewById(R.id.fragment_post_section_list_sublist_recyclerview)
        val controller = controller as OnPostParameterListItemClickListener
        sublistAdapter = PostSectionListAdapter(controller)
        sublistRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        sublistRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        sublistRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        sublistRecyclerView.adapter = sublistAdapter
        sublistRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) { handlePostParameters(it) }
        // Navigation uses observeOnce, while the three state streams use plain observe.
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner) { handlePostNavigation(it) }
        liveDataProvider.postSearchLiveData.observe(viewLifecycleOwner) { handleSearch(it) }
        liveDataProvider.sublistLiveData.observe(viewLifecycleOwner) { handleSublist(it) }
    }

    private fun handlePostParameters(postParametersState: PostParametersSectionListState) {
        when (postParametersState) {
            is PostParametersSectionListState.Show -> {
                // Items are submitted before scrolling, and the scroll target is found from the
                // same list.
                adapter.submitItems(postParametersState.listItems)
                recyclerView.scrollToSelectedItem(postParametersState.listItems)
                // The search hint is taken from the section's search title, so it changes with
                // each Show state.
                searchView.setHint(postParametersState.sectionSearch.title)
                progressView.gone()
            }
            is PostParametersSectionListState.Failed -> {
                // Failed only hides the progress view; no other view changes here.
                progressView.gone()
            }
            is PostParametersSectionListState.ErrorStubLoading -> Unit
            is PostParametersSectionListState.Loading -> {
                progressView.show()
            }
        }
    }

    private fun handlePostNavigation(navigation: PostCityOrRegionNavigation) {
        when (navigation) {
            is PostCityOrRegionNavigation.OpenCategory -> sharedController.onOpenCategoryScreen()
            is PostCityOrRegionNavigation.OpenScreen -> sharedController.onOpenScreen(
                navigation.screen, navigation.postScreenProgress
            )
            is PostCityOrRegionNavigation.PostFinish -> sharedController.onPostFinish()
        }
    }

    private fun handleSearch(searchState: PostSearchState) {
        when (searchState) {
            is PostSearchState.Show -> {
                searchRecyclerView.show()
                searchAdapter.submitItems(searchState.items)
                // Show hides exactly one other list. With shouldHideMainList true the main list is
                // hidden; otherwise the sublist is hidden. The list not hidden keeps whatever
                // visibility it had.
                if (searchState.shouldHideMainList)
                    recyclerView.gone()
                else
                    sublistRecyclerView.gone()
            }
            is PostSearchState.Hide -> {
                // The safe call skips hiding the keyboard when the fragment has no view.
                view?.hideKeyboard()
                searchRecyclerView.gone()
                // This mirrors Show: the flag picks which of the two lists becomes visible again
                // after the results are hidden.
                if (searchState.shouldShowMainList)
                    recyclerView.show()
                else
                    sublistRecyclerView.show()
                // The query is cleared after the lists are switched; back press uses the same
                // clearSearch to leave search.
                searchView.clearSearch()
            }
        }
    }

    private fun handleSublist(sublistState: PostSublistState) {
        when (sublistState) {
            is PostSublistState.Show -> {
                // Items are submitted and the main list is hidden whether or not shouldShowSublist
                // is true. With the flag false, the sublist keeps its current visibility.
                if (sublistState.shouldShowSublist)
                    sublistRecyclerView.show()
                sublistAdapter.submitItems(sublistState.items)
                recyclerView.gone()
            }
            is PostSublistState.Hide -> {
                // Hide always brings back the main list, regardless of which list search last hid.
                sublistRecyclerView.gone()
                recyclerView.show()
            }
        }
    }
}
