/*
 * Shows a section group screen: a list fed by a view model, with a toolbar whose back and dropdown
 * buttons forward to that view model. The view model is built from navigation data in the fragment
 * arguments. The fragment reaches it through two contract views: a LiveData provider that it
 * observes and a controller that it calls. Item lists go to the adapter. Navigation and action
 * events open an advert list, a deep link or the dropdown menu, pop the back stack, or set the
 * toolbar title.
 */
package uz.avtoelon.sectiongroup.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.imageload.ImageLoadManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.advertlist.toolbar.AdvertListToolbar
import uz.avtoelon.advertlist.toolbar.DefaultAdvertListToolbar
import uz.avtoelon.menu.presentation.DropdownMenuRouter
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.sectiongroup.presentation.adapter.SectionGroupAdapter
import uz.avtoelon.sectiongroup.presentation.adapter.SectionGroupItemDecoration
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupAction
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigation
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigationData
import uz.avtoelon.ui.fragment.BaseFragment

class SectionGroupFragment :
    BaseFragment(R.layout.fragment_section_group),
    AdvertListToolbar.AdvertListToolbarClickListener {

    private lateinit var recyclerView: RecyclerView

    private lateinit var sectionGroupAdapter: SectionGroupAdapter

    private lateinit var toolbar: DefaultAdvertListToolbar

    private val advertListRouter by inject<AdvertListRouter>()
    private val dropdownMenuRouter by inject<DropdownMenuRouter>()

    /**
     * The parameters are read only when the view model is first created, so missing arguments
     * throw at that point rather than when the fragment is constructed.
     */
    private val sectionGroupViewModel by viewModel<SectionGroupViewModel> {
        parametersOf(getSectionGroupNavigationData())
    }
    /**
     * This property and the controller below both resolve to the same view model instance, each
     * exposing only its own contract.
     */
    private val sectionGroupLiveDataProvider: SectionGroupContract.LiveDataProvider by lazy {
        sectionGroupViewModel
    }
    private val sectionGroupController: SectionGroupContract.Controller by lazy {
        sectionGroupViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        // onStart is called after the adapter exists and the observers are registered, so the
        // results it produces can reach the handlers.
        sectionGroupController.onStart()
    }

    override fun onBackButtonClicked() {
        sectionGroupController.onBackButtonClicked()
    }

    override fun onDropdownMenuButtonClicked() {
        sectionGroupController.onDropdownMenuClicked()
    }

    /**
     * The news and search clicks are left empty, and the search button is hidden in setupToolbar.
     */
    override fun onToolbarNewsButtonClicked() {
    }

    override fun onSearchButtonClicked() {
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.fragment_section_group_toolbar)
        recyclerView = view.findViewById(R.id.fragment_section_group_recycler_view)
    }

    private fun setupToolbar() {
        toolbar.hideSearchButton()
        toolbar.hideCategoryTitleTextView()
        toolbar.showDropdownMenuButton()
        toolbar.setClickListener(this)
    }

    private fun setupRecyclerView() {
        // The cast requires the controller object to also implement SectionGroupItemClickListener;
        // if it does not, setup fails with a ClassCastException.
        sectionGroupAdapter = SectionGroupAdapter(
            itemClickListener = sectionGroupController as SectionGroupItemClickListener,
            imageLoadManager = ImageLoadManager.with(requireContext())
        )
        recyclerView.adapter = sectionGroupAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(SectionGroupItemDecoration(requireContext()))
    }

    private fun observeViewModel() {
        sectionGroupLiveDataProvider.sectionGroupItems.observe(viewLifecycleOwner, ::handleSectionGroupItems)
        // Navigation and actions use observeOnce, while the item list above uses plain observe.
        sectionGroupLiveDataProvider.navigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
        sectionGroupLiveDataProvider.actionLiveData.observeOnce(viewLifecycleOwner, ::handleAction)
    }

    private fun handleSectionGroupItems(sectionGroupItems: List<SectionGroupListViewItem>) {
        sectionGroupAdapter.submitList(sectionGroupItems)
    }

    private fun handleAction(sectionGroupAction: SectionGroupAction) {
        when (sectionGroupAction) {
            is SectionGroupAction.SetToolbarTitle -> toolbar.setDropdownMenuButtonText(sectionGroupAction.title)
        }
    }

    private fun handleNavigation(sectionGroupNavigation: SectionGroupNavigation) {
        when (sectionGroupNavigation) {
            is SectionGroupNavigation.AdvertList -> openAdvertList(sectionGroupNavigation.category)
            is SectionGroupNavigation.DeepLink -> openDeepLink(sectionGroupNavigation.deepLink)
            // DropdownMenu and PreviousScreen are matched by equality, not with is, since they
            // carry no data.
            SectionGroupNavigation.DropdownMenu -> openDropdownMenu()
            SectionGroupNavigation.PreviousScreen -> navigateBack()
        }
    }

    private fun openDeepLink(deepLink: String) {
        // Failures to resolve or start the activity are ignored
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
        }
    }

    private fun openAdvertList(category: Category) {
        replaceContentInParent(advertListRouter.createInstance(category), true)
    }

    private fun openDropdownMenu() {
        addContentToParentFragment(dropdownMenuRouter.createDropdownMenuFragment(), true)
    }

    private fun navigateBack() {
        // The pop is done on the parent fragment manager and removes the last entry from its back
        // stack.
        parentFragmentManager.popBackStack()
    }

    /**
     * The Parcelable is read under the key section_group_navigation_data. If the arguments or that
     * key are absent, this throws IllegalArgumentException when the view model is first created.
     */
    private fun getSectionGroupNavigationData() =
        arguments?.getParcelable<SectionGroupNavigationData>("section_group_navigation_data")
            ?: throw IllegalArgumentException("No navigation data present in arguments")
}
