/*
 * Shows the categories of the section passed in the arguments as "section_id" and "section_title".
 * The base fragment fills the list through the search-qualified view model, which is built with
 * that section id. Picking a category first sends an analytics click event. It then clears this
 * fragment manager's back stack and replaces the parent content with the advert list for that
 * category.
 */
package uz.avtoelon.category.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.sdk.util.extension.getStringNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.avtoelon.R
import uz.avtoelon.advertlist.AdvertListFragment
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.category.presentation.common.BaseSelectCategoryFragment
import uz.avtoelon.category.presentation.common.BaseSelectCategoryViewModel
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel
import uz.avtoelon.ui.fragment.BaseFragment

private const val HOME_TAG = "Home"

class SearchSelectCategoryFragment : BaseSelectCategoryFragment() {

    private val advertListRouter: AdvertListRouter by inject()

    private val analyticsHeaderProvider: AnalyticsHeaderProvider by inject()
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler by inject()

    /**
     * Koin resolves the view model by the "search_category_view_model" qualifier and passes
     * sectionId as its parameter, so the arguments must already be set when the view model is
     * first accessed.
     */
    override val selectCategoryViewModel: BaseSelectCategoryViewModel by viewModel(
        qualifier = named("search_category_view_model")
    ) { parametersOf(sectionId) }

    override val categoryViewId: Int = R.id.layout_select_category_default_category_view

    /**
     * Read lazily once; throws if arguments are null, and a missing "section_id" key yields 0.
     */
    override val sectionId: Long by lazy { requireNotNull(arguments).getLong("section_id") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_select_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must be present here or requireNotNull throws.
        val title = requireNotNull(arguments).getStringNotNull("section_title")

        initToolbar(view, title)
    }

    override fun onCategorySelected(categoryItem: CategoryViewItem) {
        sendClickCategoryEvent(categoryItem.id)
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack entry, so
        // the advert list is not stacked on earlier screens; if fragmentManager is null nothing is
        // popped.
        fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        replaceContentInParent(
            advertListRouter.createInstance(categoryItem.id, categoryItem.name),
            true
        )
    }

    private fun initToolbar(view: View, title: String) {
        // Calls the base overload that looks up the toolbar view by id and returns it.
        val toolbar = initToolbar(view, R.id.layout_toolbar)
        toolbar.title = title
        setNavigationUpEnabled(true)
    }

    private fun sendClickCategoryEvent(categoryId: Long) {
        // The header is looked up by category id; its section, category and region alias fill the
        // model below, with no additional parameters.
        val eventHeader = analyticsHeaderProvider.getHeader(categoryId)
        val model = getSearchAnalyticsModel(eventHeader)

        crossPlatformAnalyticsHandler.sendEvent(
            eventName = "list_section_category_click",
            useCase = model
        )
    }

    private fun getSearchAnalyticsModel(searchEventHeader: EventHeader): AnalyticsModel = SearchParamsAnalyticsModel(
        section = searchEventHeader.section,
        category = searchEventHeader.category,
        regionAlias = searchEventHeader.regionAlias,
        additional = emptyMap()
    )

}
