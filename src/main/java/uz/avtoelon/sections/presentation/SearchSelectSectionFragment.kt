package uz.avtoelon.sections.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.LocaleHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.analytics.SectionsCategoriesAnalyticsDelegate
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.extensions.findView
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.search.presentation.selectparam.SearchSelectParameterRouter
import uz.avtoelon.searchresults.presentation.AdvertListSharedViewModel
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * фрагмент с экраном выбора секции в поиске
 */

class SearchSelectSectionFragment : BaseFragment(),
    SectionsView.SectionsViewItemListener,
    SectionsView.SectionsViewVisibilityListener {

    private lateinit var sectionsView: SectionsView

    private val advertListRouter: AdvertListRouter by inject()
    private val searchRouter: SearchRouter by inject()
    private val searchSelectParameterRouter: SearchSelectParameterRouter by inject()

    private val searchSelectSectionViewModel: SearchSelectSectionViewModel by viewModel()
    private val advertListSharedViewModel: AdvertListSharedViewModel by sharedViewModel()
    private val analyticsHeaderProvider: AnalyticsHeaderProvider by inject()
    /**
     * Assigned in initViews during onCreateView; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private val sectionsCategoriesAnalyticsDelegate: SectionsCategoriesAnalyticsDelegate by inject()
    private val fetcher: Fetcher by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sections_selection, container, false)
        // Must run before initListeners, which calls into sectionsView and would throw while it is
        // still unassigned.
        initViews(view)
        initListeners()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configurateToolbar(view)
        // A tap on the root layout closes the screen the same way the toolbar close icon does. The
        // shared view model is notified before going back.
        view.findView<View>(R.id.fragment_sections_selection_layout).setOnClickListener {
            advertListSharedViewModel.onSectionClosed()
            activity?.onBackPressed()
        }
        // Observers are registered before loadSections starts, so the first loading state reaches
        // the view.
        subscribeToViewModel(searchSelectSectionViewModel)
        searchSelectSectionViewModel.loadSections()
    }

    override fun onSectionSelected(sectionItem: CategoryItem) {
        // Auto-truck items take their analytics section name from the header provider by id
        // instead of the item name, and send no categories-viewed event.
        if (sectionItem.type == CategoryItemType.AutoTruckCategory) {
            sendAutoTruckClickedEvent(sectionItem.id)
            openAutoTruckCategoryResultById(sectionItem.id, sectionItem.name)
        } else {
            sendSectionClickedEvent(sectionItem.name)
            openCategory(sectionItem)
        }
    }

    override fun onSectionsVisible() {
        sendSectionsViewedEvent()
    }

    override fun onReloadButtonClicked() {
        // The old error is hidden first so it does not stay on screen while the new load runs.
        sectionsView.hideLoadingError()
        searchSelectSectionViewModel.loadSections()
    }

    private fun initViews(view: View) {
        sectionsView = view.findViewById(R.id.fragment_sections_selection_section_view)
    }

    private fun initListeners() {
        sectionsView.setListener(this)
        sectionsView.setVisibilityListener(this)
    }

    private fun configurateToolbar(view: View) {
        val toolbar = initToolbar(view, R.id.layout_toolbar).apply {
            setLogo(R.drawable.ic_avtoelon_toolbar_logo)
        }
        setNavigationUpEnabled(true)
        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        toolbar.setNavigationOnClickListener {
            advertListSharedViewModel.onSectionClosed()
            activity?.onBackPressed()
        }
    }

    private fun subscribeToViewModel(viewModel: SearchSelectSectionViewModel) {
        viewModel.loadingLiveData.observeOnce(
            this,
            ::handleLoadingChange
        )
        viewModel.errorMessageLiveData.observeOnce(
            this,
            ::handleErrorMessage
        )
        viewModel.sectionsLiveData.observeOnce(
            this,
            ::handleSectionsResult
        )
        viewModel.advertListNavigationLiveData.observeOnce(
            this,
            ::handleNavigation
        )
    }

    private fun handleNavigation(navigationSearch: AdvertListNavigation) {
    }

    private fun handleLoadingChange(isLoading: Boolean) {
        sectionsView.showLoadingAnimation(isLoading)
    }

    private fun handleErrorMessage(errorText: String) {
        sectionsView.showLoadingError(errorText)
    }

    private fun handleSectionsResult(categories: List<CategoryItem>) {
        sectionsView.setSections(categories)
    }

    private fun openCategory(categoryItem: CategoryItem) {
        // Pops the top back-stack entry before the advert list is put in its place.
        fragmentManager?.popBackStack()
        replaceContentInParent(
            advertListRouter.createInstance(
                categoryItem.id,
                categoryItem.name
            ),
            true
        )
        // Sent only after navigation has been started, and only for non-auto-truck items.
        sendCategoriesViewedEvent(categoryItem.name)
    }

    private fun openAutoTruckCategoryResultById(categoryId: Long, categoryName: String) {
        // Same pop as in openCategory, but the list is built from the id alone.
        fragmentManager?.popBackStack()
        replaceContentInParent(advertListRouter.createInstance(categoryId, categoryName), true)
    }

    private fun sendAutoTruckClickedEvent(categoryId: Long) {
        val header = analyticsHeaderProvider.getHeader(categoryId)
        val section = header.section
        sendSectionClickedEvent(section)
    }

    private fun sendSectionsViewedEvent() {
        // "header" is the same source label that sendSectionClickedEvent passes.
        sectionsCategoriesAnalyticsDelegate.sendSectionsViewedEvent("header")
    }

    private fun sendSectionClickedEvent(name: String) {
        sectionsCategoriesAnalyticsDelegate.sendSectionClickedEvent(
            "header",
            name
        )
    }

    private fun sendCategoriesViewedEvent(section: String) {
        sectionsCategoriesAnalyticsDelegate.sendCategoriesViewedEvent(section)
    }
}
