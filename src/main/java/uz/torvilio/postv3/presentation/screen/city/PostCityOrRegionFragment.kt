/*
 * Shows the city-or-region step of posting an advert as three stacked lists: the main section
 * list, a search-result list and a sublist, only some of which are visible at a time. The screen's
 * view model drives it through four LiveData streams, and each handler below turns one state into
 * list contents and visibility changes. The same view model also receives item clicks and search
 * input, because it is cast to the listener interfaces. Navigation results go to the
 * activity-level shared controller. Views must be set up in onViewCreated before onResume or
 * onBackPressed touch them.
 */
package uz.torvilio.postv3.presentation.screen.city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.dialog.vertical_buttons_custom_view.VerticalButtonsWithViewDialog
import kz.albevo.kolesadesign.dialog.vertical_buttons_custom_view.VerticalButtonsWithViewDialogRouter
import kz.albevo.kolesadesign.search.SearchView
import kz.albevo.kolesadesign.search.SearchViewListener
import kz.albevo.kolesadesign.utils.HideKeyboardTouchListener
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show

import uz.torvilio.R
import uz.torvilio.postv3.presentation.PostAdvertContract
import uz.torvilio.postv3.presentation.PostAdvertSharedViewModel
import uz.torvilio.postv3.presentation.model.PostCityOrRegionNavigation
import uz.torvilio.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.torvilio.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.torvilio.postv3.presentation.screen.sectionlist.PostSectionListAdapter
import uz.torvilio.postv3.presentation.screen.sectionlist.adapter.PostSearchListOffsetItemDecoration
import uz.torvilio.postv3.presentation.screen.sectionlist.adapter.PostSectionListItemDecoration
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem

class PostCityOrRegionFragment : Fragment() {

    /**
     * Resolved once through Koin on first access. The two properties below are this same object
     * seen through its LiveData and controller contracts.
     */
    private val postCityOrRegionViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<PostCityOrRegionViewModel>() }
    /**
     * Koin's sharedViewModel scopes this to the host activity, so navigation requests reach the
     * flow that owns all post screens.
     */
    private val sharedController: PostAdvertContract.SharedController by sharedViewModel<PostAdvertSharedViewModel>()
    private val liveDataProvider: PostCityOrRegionContract.LiveDataProvider by lazy { postCityOrRegionViewModel }
    private val controller: PostCityOrRegionContract.Controller by lazy { postCityOrRegionViewModel }
    /**
     * Builds the restore-draft dialog fragments. One router is kept for the fragment's lifetime.
     */
    private val restoreDialogRouter = VerticalButtonsWithViewDialogRouter()

    /**
     * Holds the most recently shown restore dialog. It is replaced each time a new one is opened.
     */
    private var restoreDraftDialog: VerticalButtonsWithViewDialog? = null

    /**
     * These are assigned in initViews. Reading any of them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchRecyclerView: RecyclerView
    private lateinit var sublistRecyclerView: RecyclerView
    private lateinit var progressView: View
    private lateinit var searchView: SearchView
    private lateinit var adapter: PostSectionListAdapter
    private lateinit var searchAdapter: PostSectionListAdapter
    private lateinit var sublistAdapter: PostSectionListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_new_post_city_or_region, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // The load only starts while the main adapter is empty, so returning to a screen that
        // already has a list does not reload it. The onResume call below runs on every resume.
        if (adapter.isEmpty()) {
            controller.onStart()
        }

        controller.onResume()
    }

    /**
     * Returns true when the back press was consumed. A focused search is cleared locally;
     * otherwise the controller's own boolean is passed on.
     */
    fun onBackPressed(): Boolean {
        return if (searchView.isSearchFocused) {
            searchView.clearSearch()
            true
        } else {
            controller.onBackPressed()
        }
    }

    private fun initViews(view: View) {
        initRecyclerView(view)
        initSearchRecyclerView(view)
        initSublistRecyclerView(view)

        progressView = view.findViewById(R.id.fragment_post_section_list_progress)
        searchView = view.findViewById(R.id.fragment_post_section_list_search)

        // The cast throws ClassCastException unless the view model also implements
        // SearchViewListener. The same holds for the click-listener casts in the init methods.
        searchView.setSearchViewListener(controller as SearchViewListener)
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.fragment_post_section_list_recyclerview)
        adapter = PostSectionListAdapter(controller as OnPostParameterListItemClickListener)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostSectionListItemDecoration(requireContext()))
        recyclerView.adapter = adapter
        // Touching any of the lists hides the soft keyboard opened by the search field.
        recyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSearchRecyclerView(view: View) {
        searchRecyclerView = view.findViewById(R.id.fragment_post_section_list_search_recyclerview)
        // The search adapter is the only one built with the extra flag. It also uses divider and
        // offset decorations instead of the section decoration.
        searchAdapter = PostSectionListAdapter(controller as OnPostParameterListItemClickListener, true)
        searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        searchRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        searchRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun initSublistRecyclerView(view: View) {
        sublistRecyclerView = view.findViewById(R.id.fragment_post_section_list_sublist_recyclerview)
        sublistAdapter = PostSectionListAdapter(controller as OnPostParameterListItemClickListener)
        sublistRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        sublistRecyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        sublistRecyclerView.addItemDecoration(PostSearchListOffsetItemDecoration(requireContext()))
        sublistRecyclerView.adapter = sublistAdapter
        sublistRecyclerView.setOnTouchListener(HideKeyboardTouchListener())
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) { state ->
            handlePostParameters(state)
        }

        // Navigation uses observeOnce, unlike the three state streams, which use plain observe.
        liveDataProvider
            .postNavigationLiveData
            .observeOnce(viewLifecycleOwner, ::handlePostNavigation)

        liveDataProvider.postSearchLiveData.observe(viewLifecycleOwner) { state ->
            handleSearch(state)
        }

        liveDataProvider.sublistLiveData.observe(viewLifecycleOwner) { state ->
            handleSublist(state)
        }
    }

    private fun handlePostParameters(postParametersState: PostParametersSectionListState) {
        // Show replaces the items, scrolls to the selected entry and sets the search hint from the
        // section. Failed only stops the spinner, so whatever list was shown stays. Loading shows
        // the spinner over it.
        when (postParametersState) {
            is PostParametersSectionListState.Show -> {
                adapter.submitItems(postParametersState.listItems)
                recyclerView.scrollToSelectedItem(postParametersState.listItems)
                searchView.setHint(postParametersState.sectionSearch.title)

                progressView.gone()
            }
            is PostParametersSectionListState.Failed -> {
                progressView.gone()
            }
            is PostParametersSectionListState.Loading -> {
                progressView.show()
            }
        }
    }

    private fun handlePostNavigation(navigation: PostCityOrRegionNavigation) {
        // Each navigation case maps to one shared-controller call, except the restore-draft case,
        // which stays on this screen as a dialog.
        when (navigation) {
            is PostCityOrRegionNavigation.OpenCategory -> sharedController.onOpenCategoryScreen()
            is PostCityOrRegionNavigation.OpenScreen -> sharedController.onOpenScreen(
                navigation.screen,
                navigation.postScreenProgress
            )
            is PostCityOrRegionNavigation.PostFinish -> sharedController.onPostFinish()
            is PostCityOrRegionNavigation.OpenRestoreLocalDraftDialog -> {
                showRestoreDraftDialog()
            }
        }
    }

    private fun showRestoreDraftDialog() {
        restoreDraftDialog = getRestoreDraftDialog()
        // The child fragment manager ties the dialog to this fragment, and it is shown with no
        // tag.
        restoreDraftDialog?.show(childFragmentManager, null)
    }

    private fun getRestoreDraftDialog(): VerticalButtonsWithViewDialog {
        val title = getString(R.string.fragment_post_category_restore_title)
        val text = getString(R.string.fragment_post_category_restore_text)
        val positiveText = getString(R.string.fragment_post_category_restore_positive)
        val negativeText = getString(R.string.fragment_post_category_restore_negative)
        return restoreDialogRouter.createFragment(title, text, positiveText, negativeText).apply {
            setPositiveButton {
                requireActivity().supportFragmentManager.backStackEntryCount
                // Restoring the draft, starting a new advert and closing are each reported to the
                // controller, which decides what follows.
                controller.onRestoreLocalDraftClick()
            }

            setNegativeButton {
                controller.onPostNewAdvertClick()
            }

            setCloseButton {
                controller.onRestoreCloseClick()
            }

            // The dialog cannot be dismissed by back or an outside tap, so it only leaves through
            // one of the three buttons above.
            setCancelable(false)
        }
    }

    private fun handleSearch(searchState: PostSearchState) {
        // Show only hides a list and never reveals one. With shouldHideMainList true, the main
        // list goes and the sublist keeps its visibility. With false, the sublist goes and the
        // main list keeps its visibility. Hide restores exactly one list, picked by
        // shouldShowMainList.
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
                // A local function that is called right after its declaration. It runs the hide
                // sequence in place.
                fun hideSearch() {
                    view?.hideKeyboard()
                    searchRecyclerView.gone()
                    if (searchState.shouldShowMainList) {
                        recyclerView.show()
                    } else {
                        sublistRecyclerView.show()
                    }

                    // The query is cleared after the lists are swapped, so the field is empty once
                    // the search list is gone.
                    searchView.clearSearch()
                }

                hideSearch()
            }
        }
    }

    private fun handleSublist(sublistState: PostSublistState) {
        // Show always hides the main list and always submits the items. The sublist becomes
        // visible only when shouldShowSublist is true. With false, neither the main list nor the
        // sublist is visible, and only the search list, if shown, remains. Hide swaps back to the
        // main list.
        when (sublistState) {
            is PostSublistState.Show -> {
                if (sublistState.shouldShowSublist) sublistRecyclerView.show()
                sublistAdapter.submitItems(sublistState.items)

                recyclerView.gone()
            }
            is PostSublistState.Hide -> {
                sublistRecyclerView.gone()
                recyclerView.show()
            }
        }
    }
}
