/*
 * Shows the sections of the search as a category list and opens the chosen one. onViewCreated
 * subscribes to SearchSelectSectionViewModel and asks it to load. Its loading, error and category
 * LiveData drive CategoryView, and onDestroyView removes the observers again. A common section
 * opens the subcategory picker. An auto-truck category opens its advert list straight away and
 * sends an analytics click, and both paths first pop the back stack. Closing, by the toolbar icon
 * or by a tap on the root layout, tells AdvertListSharedViewModel that the section closed before
 * going back.
 */
package uz.avtoelon.category.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.archextension.extensions.observe
import kz.albevo.sdk.util.LocaleHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.presentation.categoryview.CategoryView
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.extensions.findView
import uz.avtoelon.main.presentation.MainViewModel
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel
import uz.avtoelon.searchresults.presentation.AdvertListSharedViewModel
import uz.avtoelon.ui.fragment.BaseFragment

class SearchSelectSectionFragment : BaseFragment(), CategoryView.CategoryViewListener, View.OnClickListener {

    /**
     * Set in onViewCreated and used by the LiveData handlers, which only fire while the observers
     * are attached.
     */
    private lateinit var categoryView: CategoryView

    private val categorySelectionRouter: CategorySelectionRouter by inject()
    private val advertListRouter: AdvertListRouter by inject()
    private val searchSelectSectionViewModel: SearchSelectSectionViewModel by viewModel()
    /**
     * Activity-scoped, so onSectionClosed reaches the same instance that other fragments of the
     * activity get.
     */
    private val advertListSharedViewModel: AdvertListSharedViewModel by sharedViewModel()

    private val mainViewModel: MainViewModel by sharedViewModel()

    private val analyticsHeaderProvider: AnalyticsHeaderProvider by inject()
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler by inject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sections_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = initToolbar(view)
        setNavigationUpEnabled(true)
        toolbar.setNavigationIcon(R.drawable.ic_close)
        // The close is reported to the shared model before the back press; onClick does the same
        // for a tap on the root layout.
        toolbar.setNavigationOnClickListener {
            advertListSharedViewModel.onSectionClosed()
            activity?.onBackPressed()
        }

        // A tap on the root layout is handled by onClick as a close.
        view.findView<View>(R.id.fragment_sections_selection_layout).setOnClickListener(this)

        categoryView = view.findViewById(R.id.fragment_sections_selection_section_view) as CategoryView
        categoryView.setListener(this)

        subscribeToViewModel(searchSelectSectionViewModel)
        // Each newly created view loads the categories again; the results reach setCategories
        // through categoriesLiveData.
        searchSelectSectionViewModel.loadCategories()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers are registered with the fragment as owner, not with its view, so they are
        // removed here; otherwise a recreated view would add a second set to each LiveData.
        unsubscribeFromViewModel(searchSelectSectionViewModel)
    }

    override fun onReloadButtonClicked() {
        // Hides the previous error before the retry; the new load then drives the loading
        // animation again.
        categoryView.hideLoadingError()
        searchSelectSectionViewModel.loadCategories()
    }

    override fun onCategorySelected(categoryItem: CategoryViewItem) {
        val categoryItemType = categoryItem.type
        // Only these two types act on a click; any other type is ignored.
        when (categoryItemType) {
            is CategoryItemType.CommonSection -> openSubcategoryFragment(categoryItem)
            is CategoryItemType.AutoTruckCategory -> openAutoTruckCategoryResultById(categoryItem.id, categoryItem.name)
            else -> Unit
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.fragment_sections_selection_layout -> {
                advertListSharedViewModel.onSectionClosed()
                activity?.onBackPressed()
            }
        }
    }

    private fun subscribeToViewModel(model: SearchSelectSectionViewModel) {
        with(model) {
            loadingLiveData.observe(this@SearchSelectSectionFragment, { handleLoadingChange(it) })
            errorMessageLiveData.observe(this@SearchSelectSectionFragment, { handleErrorMessage(it) })
            categoriesLiveData.observe(this@SearchSelectSectionFragment, { handleCategoriesResult(it) })
        }
    }

    private fun unsubscribeFromViewModel(model: SearchSelectSectionViewModel) {
        with(model) {
            categoriesLiveData.removeObservers(this@SearchSelectSectionFragment)
            errorMessageLiveData.removeObservers(this@SearchSelectSectionFragment)
            loadingLiveData.removeObservers(this@SearchSelectSectionFragment)
        }
    }

    private fun handleLoadingChange(isLoading: Boolean) {
        categoryView.showLoadingAnimation(isLoading)
    }

    private fun handleErrorMessage(serverError: String) {
        categoryView.showLoadingError(serverError)
    }

    private fun handleCategoriesResult(categoriesList: List<CategoryViewItem>) {
        categoryView.setCategories(categoriesList)
    }

    private fun openSubcategoryFragment(categoryItem: CategoryViewItem) {
        // The title of the next screen is LocaleHelper's label for the item's label.
        val title = LocaleHelper.getLabel(categoryItem.label)

        val categoryFragment = categorySelectionRouter.createCategoryFragment(categoryItem.id, title)

        // The last back-stack entry is popped before the replacement, so the new screen does not
        // stack on top of this picker.
        fragmentManager?.popBackStack()
        replaceContentInParent(categoryFragment, true)
    }

    /**
     * Unlike a common section, this skips the subcategory step and also sends the click event.
     */
    private fun openAutoTruckCategoryResultById(categoryId: Long, categoryName: String) {
        fragmentManager?.popBackStack()
        replaceContentInParent(advertListRouter.createInstance(categoryId, categoryName), true)

        //send analytics
        sendClickCategoryEvent(categoryId)
    }

    /**
     * Calls BaseFragment's two-argument initToolbar with the layout's toolbar id, not itself, and
     * then adds the logo.
     */
    private fun initToolbar(view: View): Toolbar {
        val toolbar = initToolbar(view, R.id.layout_toolbar)
        toolbar.setLogo(R.drawable.ic_avtoelon_toolbar_logo)
        return toolbar
    }

    /** Analytics */
    private fun sendClickCategoryEvent(categoryId: Long) {
        // The header gives the section, category and region alias of the clicked category; the
        // extra params are sent empty.
        val eventHeader = analyticsHeaderProvider.getHeader(categoryId)
        crossPlatformAnalyticsHandler.sendEvent(
            "list_section_category_click",
            getSearchAnalyticsModel(eventHeader))
    }

    private fun getSearchAnalyticsModel(searchEventHeader: EventHeader): AnalyticsModel {
        return SearchParamsAnalyticsModel(
            searchEventHeader.section,
            searchEventHeader.category,
            searchEventHeader.regionAlias,
            emptyMap()
        )
    }
}
