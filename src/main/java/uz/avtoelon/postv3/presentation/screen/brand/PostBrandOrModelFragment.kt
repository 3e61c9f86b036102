/*
 * Shows a selectable list with a search field and a secondary sublist, all driven by one view
 * model that serves as both the LiveData source and the controller for clicks, search, lifecycle
 * and back events. onViewCreated builds three RecyclerViews, each with its own adapter, and
 * subscribes to four LiveData streams. The view model's states then switch visibility between the
 * main list, the search results and the sublist. Navigation events are passed to the inherited
 * sharedController. initViews must run before onResume, because onResume reads the adapter.
 */
package uz.avtoelon.postv3.presentation.screen.brand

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
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListAdapter
import uz.avtoelon.postv3.presentation.screen.sectionlist.adapter.PostSearchListOffsetItemDecoration
import uz.avtoelon.postv3.presentation.screen.sectionlist.adapter.PostSectionListItemDecoration
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem

class PostBrandOrModelFragment : PostAdvertScreenFragment() {

    /**
     * Koin builds the view model with screenData as its parameter, and the two contract properties
     * below expose this same instance.
     */
    private val postBrandOrModelViewModel: PostBrandOrModelViewModel by viewModel {
        parametersOf(screenData)
    }

    private val liveDataProvider: PostBrandOrModelContract.LiveDataProvider by lazy {
        postBrandOrModelViewModel
    }

    private val controller: PostBrandOrModelContract.Controller by lazy {
        postBrandOrModelViewModel
    }

    private lateinit var recyclerView: RecyclerView

    private lateinit var progressView: View

    private lateinit var adapter: PostSectionListAdapter

    private lateinit var searchView: SearchView

    private lateinit var searchRecyclerView: RecyclerView

    private lateinit var searchAdapter: PostSectionListAdapter

    private lateinit var sublistRecyclerView: RecyclerView

    private lateinit var sublistAdapter: PostSectionListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_post_brand, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Load the list only when nothing has been shown yet
        if (adapter.isEmpty()) {
            // A new adapter is created in initViews whenever the view is rebuilt, so this branch
            // runs on the first resume of every view instance, not just the first resume of the
            // fragment.
            controller.onStart()
        }
        controller.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open over the next screen.
        view?.hideKeyboard()
    }

    override fun onBackPressed(): Boolean {
        // An active search consumes back by clearing itself and returning true. Otherwise the
        // controller's result decides whether back is handled.
        return if (searchView.isSearchFocused()) {
            searchView.clearSearch()
            true
        } else controller.onBackPressed()
    }

    private fun initViews(view: View) {
        initRecyclerView(view)
        initSearchRecyclerView(view)
        initSublistRecyclerView(view)
        progressView = view.findViewById(R.id.fragment_post_section_list_progress)
        searchView = view.findViewById(R.id.fragment_post_section_list_search)
        // Relies on the view model also implementing SearchViewListener; if it does not, this cast
        // throws at runtime.
        searchView.setSearchViewListener(controller as SearchViewListener)
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.fragment_post_section_list_recyclerview)

        // Same cast assumption as the search listener. All three adapters share this listener, so
        // the controller receives clicks from every list.
        val clickListener = controller as OnPostParameterListItemClickListener

        adapter = PostSectionListAdapter(clickListener)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostSectionListItemDecoration(requireContext()))
        recyclerView.adapter = adapter
        // Touching the list dismisses the keyboard; the other two lists do the same.
        recyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSearchRecyclerView(view: View) {
        searchRecyclerView = view.findViewById(R.id.fragment_post_section_list_search_recyclerview)

        val clickListener = controller as OnPostParameterListItemClickListener
        // Only this adapter is given the second argument true; the main list and the sublist use
        // the single-argument constructor.
        searchAdapter = PostSectionListAdapter(clickListener, true)
        searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The search and sublist lists use divider and offset decorations, whereas the main list
        // uses the section decoration.
        searchRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        searchRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSublistRecyclerView(view: View) {
        sublistRecyclerView = view.findViewById(R.id.fragment_post_section_list_sublist_recyclerview)

        val clickListener = controller as OnPostParameterListItemClickListener
        sublistAdapter = PostSectionListAdapter(clickListener)
        sublistRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        sublistRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        sublistRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        sublistRecyclerView.adapter = sublistAdapter
        sublistRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        // Every subscription is bound to viewLifecycleOwner, so observers are removed when the
        // view is destroyed and re-added on the next onViewCreated.
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) { state ->
            handlePostParameters(state)
        }
        // Navigation is subscribed through observeOnce, unlike the three state streams, which use
        // observe.
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner) { navigation ->
            handlePostNavigation(navigation)
        }
        liveDataProvider.postSearchLiveData.observe(viewLifecycleOwner) { state ->
            handleSearch(state)
        }
        liveDataProvider.sublistLiveData.observe(viewLifecycleOwner) { state ->
            handleSublist(state)
        }
    }

    private fun handlePostParameters(postParametersState: PostParametersSectionListState) {
        // Loading only shows the progress view and Failed only hides it. ErrorStubLoading does
        // nothing, so the list keeps whatever it last displayed.
        when (postParametersState) {
            is PostParametersSectionListState.Show -> {
                // Items are submitted before scrolling so that scrollToSelectedItem works on the
                // new list. The search hint comes from the section's search title.
                adapter.submitItems(postParametersState.listItems)
                recyclerView.scrollToSelectedItem(postParametersState.listItems)
                searchView.setHint(postParametersState.sectionSearch.title)
                progressView.gone()
            }
            is PostParametersSectionListState.Loading -> progressView.show()
            is PostParametersSectionListState.Failed -> progressView.gone()
            is PostParametersSectionListState.ErrorStubLoading -> Unit
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        // Each navigation type maps one-to-one onto a sharedController call.
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    private fun handleSearch(searchState: PostSearchState) {
        when (searchState) {
            is PostSearchState.Show -> {
                // Results appear in their own list. Only one of the other two lists is hidden
                // here, so the other keeps its current visibility.
                searchRecyclerView.show()
                searchAdapter.submitItems(searchState.items)

                // For example, with shouldHideMainList false the sublist is hidden and the main
                // list is left as it was.
                if (searchState.shouldHideMainList) {
                    recyclerView.gone()
                } else {
                    sublistRecyclerView.gone()
                }
            }
            is PostSearchState.Hide -> {
                // Hiding search hides the keyboard and restores exactly one list: the main list
                // when shouldShowMainList is true, otherwise the sublist.
                view?.hideKeyboard()
                searchRecyclerView.gone()

                if (searchState.shouldShowMainList) {
                    recyclerView.show()
                } else {
                    sublistRecyclerView.show()
                }

                // The search text is cleared last, after the lists have been restored.
                searchView.clearSearch()
            }
        }
    }

    private fun handleSublist(sublistState: PostSublistState) {
        when (sublistState) {
            is PostSublistState.Show -> {
                // The sublist is made visible only when shouldShowSublist is true. Its items are
                // still submitted and the main list is still hidden either way, so a false flag
                // can leave both lists hidden.
                if (sublistState.shouldShowSublist) {
                    sublistRecyclerView.show()
                }
                sublistAdapter.submitItems(sublistState.items)
                recyclerView.gone()
            }
            is PostSublistState.Hide -> {
                // Hide reverses Show by hiding the sublist and bringing back the main list.
                sublistRecyclerView.gone()
                recyclerView.show()
            }
        }
    }
}
