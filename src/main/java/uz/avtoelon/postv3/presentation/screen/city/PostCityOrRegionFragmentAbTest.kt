/*
 * Runs the city-or-region step of posting an advert, with three lists in one screen: a main list,
 * a search results list and a sublist, shown and hidden as needed. One Koin view model does the
 * work. It is read through two contract interfaces, and it is also cast to the search listener and
 * to the item-click listener the adapters use. User input goes to that controller. The fragment
 * then reacts to LiveData streams for list content, search, sublist, error stub, screen name and
 * navigation, and hands navigation to the shared controller. The views are bound in onViewCreated,
 * which runs before onResume first reads the adapter.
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
import kz.albevo.sdk.util.extension.view.isVisible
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
import uz.avtoelon.postv3.presentation.title.PostTitleView
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.ui.widget.ErrorStubView

internal class PostCityOrRegionFragmentAbTest : PostAdvertScreenFragment(),
    View.OnClickListener {

    /**
     * A single view model instance per fragment; the two lazy properties below only expose it
     * through different contract types.
     */
    private val postCityOrRegionViewModelAbTest: PostCityOrRegionViewModelAbTest by viewModel()

    /**
     * Reading this or controller returns the same object as postCityOrRegionViewModelAbTest, so
     * state is shared by all three.
     */
    private val liveDataProvider: PostCityOrRegionContract.LiveDataProvider by lazy { postCityOrRegionViewModelAbTest }
    private val controller: PostCityOrRegionContract.Controller by lazy { postCityOrRegionViewModelAbTest }

    /**
     * These lateinit views are assigned in initViews; touching any of them before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var progressView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PostSectionListAdapter
    private lateinit var searchRecyclerView: RecyclerView
    private lateinit var searchAdapter: PostSectionListAdapter
    private lateinit var sublistRecyclerView: RecyclerView
    private lateinit var sublistAdapter: PostSectionListAdapter
    private lateinit var searchView: SearchView
    private lateinit var errorStubView: ErrorStubView
    private lateinit var title: PostTitleView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_post_city_or_region_ab_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Start loading only while the main list is still empty
        if (adapter.isEmpty()) controller.onStart()
        // controller.onResume runs on every resume, while onStart runs only when the main adapter
        // is still empty, so returning to a loaded screen does not reload it.
        controller.onResume()
    }

    /**
     * While the search field has focus, a back press only clears the search and is consumed;
     * otherwise the controller decides and its result is returned as is.
     */
    override fun onBackPressed(): Boolean {
        if (searchView.isSearchFocused()) {
            searchView.clearSearch()
            return true
        }
        return controller.onBackPressed()
    }

    private fun initViews(view: View) {
        initRecyclerView(view)
        initSearchRecyclerView(view)
        initSublistRecyclerView(view)
        progressView = view.findViewById(R.id.fragment_post_section_list_progress)
        searchView = view.findViewById(R.id.fragment_post_section_list_search)
        // The cast throws ClassCastException if the view model does not implement
        // SearchViewListener; the same holds for the item-click casts below.
        searchView.setSearchViewListener(controller as SearchViewListener)
        errorStubView = view.findViewById(R.id.fragment_post_screen_error_stub_view)
        errorStubView.setErrorStubButtonClickListener(this)
        title = view.findViewById(R.id.fragment_post_screen_title)
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.fragment_post_section_list_recyclerview)
        adapter = PostSectionListAdapter(controller as OnPostParameterListItemClickListener)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostSectionListItemDecoration(requireContext()))
        recyclerView.adapter = adapter
        // Touching any of the lists hides the soft keyboard, so scrolling results closes it.
        recyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSearchRecyclerView(view: View) {
        searchRecyclerView = view.findViewById(R.id.fragment_post_section_list_search_recyclerview)
        // Unlike the main and sublist adapters, the search adapter is built with the extra true
        // argument.
        searchAdapter =
            PostSectionListAdapter(controller as OnPostParameterListItemClickListener, true)
        searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Search and sublist lists share divider and offset decorations, while the main list uses
        // the section decoration.
        searchRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        searchRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSublistRecyclerView(view: View) {
        sublistRecyclerView =
            view.findViewById(R.id.fragment_post_section_list_sublist_recyclerview)
        sublistAdapter =
            PostSectionListAdapter(controller as OnPostParameterListItemClickListener)
        sublistRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        sublistRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        sublistRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        sublistRecyclerView.adapter = sublistAdapter
        sublistRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) {
            handlePostParameters(it)
        }

        // Navigation is observed through observeOnce, unlike every other stream here, which uses
        // plain observe.
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner) {
            handlePostNavigation(it)
        }

        liveDataProvider.postSearchLiveData.observe(viewLifecycleOwner) {
            handleSearch(it)
        }

        liveDataProvider.sublistLiveData.observe(viewLifecycleOwner) {
            handleSublist(it)
        }

        liveDataProvider.errorStateLiveData.observe(viewLifecycleOwner) {
            handleErrorStub(it)
        }

        liveDataProvider.screenNameLiveData.observe(viewLifecycleOwner) {
            handleScreenName(it)
        }
    }

    /**
     * The main list's state also drives both spinners: the full-screen progress view and the error
     * stub's own progress bar.
     */
    private fun handlePostParameters(postParametersState: PostParametersSectionListState) {
        when (postParametersState) {
            is PostParametersSectionListState.Show -> {
                adapter.submitItems(postParametersState.listItems)
                // The list scrolls to the selected entry right after the items are submitted, and
                // the search hint comes from the section's search title.
                recyclerView.scrollToSelectedItem(postParametersState.listItems)
                searchView.setHint(postParametersState.sectionSearch.title)
                progressView.gone()
                errorStubView.hideProgressBar()
                errorStubView.gone()
            }
            is PostParametersSectionListState.Failed -> {
                // Failed only stops the spinners; showing the error stub is left to
                // errorStateLiveData and handleErrorStub.
                errorStubView.hideProgressBar()
                progressView.gone()
            }
            is PostParametersSectionListState.Loading -> {
                errorStubView.hideProgressBar()
                progressView.show()
            }
            is PostParametersSectionListState.ErrorStubLoading -> {
                // After a retry, the stub stays visible with its own spinner instead of switching
                // to the full-screen progress view.
                errorStubView.showProgressBar()
                errorStubView.show()
            }
        }
    }

    private fun handlePostNavigation(navigation: PostCityOrRegionNavigation) {
        when (navigation) {
            is PostCityOrRegionNavigation.OpenCategory -> {
                sharedController.onOpenCategoryScreen()
            }

            is PostCityOrRegionNavigation.OpenScreen -> {
                sharedController.onOpenScreen(
                    navigation.screen,
                    navigation.postScreenProgress
                )
            }

            is PostCityOrRegionNavigation.PostFinish -> {
                sharedController.onPostFinish()
            }
        }
    }

    /**
     * Show and Hide mirror each other. For example, searching from the sublist sends Show with
     * shouldHideMainList false, which hides the sublist. The later Hide with shouldShowMainList
     * false brings the sublist back.
     */
    private fun handleSearch(searchState: PostSearchState) {
        when (searchState) {
            is PostSearchState.Show -> {
                searchRecyclerView.show()
                searchAdapter.submitItems(searchState.items)
                if (searchState.shouldHideMainList) {
                    recyclerView.gone()
                } else {
                    sublistRecyclerView.gone()
                }
            }
            is PostSearchState.Hide -> {
                view?.hideKeyboard()
                searchRecyclerView.gone()
                if (searchState.shouldShowMainList) {
                    recyclerView.show()
                } else {
                    sublistRecyclerView.show()
                }
                // The search text is emptied on every Hide, whether it came from the back key or
                // from the controller.
                searchView.clearSearch()
            }
        }
    }

    /**
     * Show always submits the items and hides the main list. When shouldShowSublist is false, the
     * items are loaded but the sublist stays hidden.
     */
    private fun handleSublist(sublistState: PostSublistState) {
        when (sublistState) {
            is PostSublistState.Show -> {
                if (sublistState.shouldShowSublist) {
                    sublistRecyclerView.show()
                }
                sublistAdapter.submitItems(sublistState.items)
                recyclerView.gone()
            }
            is PostSublistState.Hide -> {
                sublistRecyclerView.gone()
                recyclerView.show()
            }
        }
    }

    private fun handleErrorStub(errorStubViewData: ErrorStubViewData) {
        // The retry spinner is stopped for every emission, error or not.
        errorStubView.hideProgressBar()
        if (isNoError(errorStubViewData)) {
            errorStubView.gone()
        } else {
            // onErrorStubViewShown fires only when the stub goes from hidden to visible, so
            // repeated error data while it is already shown is not reported again.
            if (!errorStubView.isVisible) {
                postCityOrRegionViewModelAbTest.onErrorStubViewShown()
            }
            errorStubView.setErrorStubViewData(errorStubViewData)
            errorStubView.show()
        }
    }

    /**
     * All three texts empty means no error. For example, title "", description "" and button ""
     * give true, while any non-empty text gives false.
     */
    private fun isNoError(errorStubViewData: ErrorStubViewData): Boolean {
        return errorStubViewData.descriptionText.isEmpty() && errorStubViewData.titleText.isEmpty() && errorStubViewData.buttonText.isEmpty()
    }

    private fun handleScreenName(name: String) {
        // An empty name keeps the title that was already shown.
        if (name.isEmpty()) return
        title.changeCurrentTitle(name)
    }

    /**
     * Only the error stub registers this listener, and only its button id is handled. The click
     * shows the stub spinner at once, and the next error data or Show state clears it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_error_stub_view_button -> {
                errorStubView.showProgressBar()
                postCityOrRegionViewModelAbTest.onErrorStubViewRetryClicked()
            }
        }
    }
}
