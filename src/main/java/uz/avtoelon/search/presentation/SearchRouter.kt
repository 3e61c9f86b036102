/*
 * Builds the search filter screen as a SearchFragmentV2, either from deeplink screen data or
 * directly from a query builder. createScreenData writes the category id and source into a map
 * under the same keys that createFragment reads back. Missing or mistyped entries fall back to -1
 * and "deeplink". Both public entry points funnel into createNewSearchFilterInstance, so the
 * fragment's argument keys are set in one place.
 */
package uz.avtoelon.search.presentation

import androidx.core.os.bundleOf
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.searchv2.presentation.SearchFragmentV2
import uz.avtoelon.searchv2.presentation.model.SearchFilterViewModelData
import uz.avtoelon.ui.fragment.BaseFragment

const val BUILDER_KEY = "builder"

private const val CATEGORY_ID = "categoryId"

private const val DEEPLINK_SOURCE = "deeplink"

const val IS_FROM_FILTERED_STATE_KEY = "is_from_filtered_state"

/**
 * Marks an absent category; it is widened to Long before it reaches the view model data.
 */
private const val NO_CAT_ID = -1

const val SEARCH_VIEW_MODEL_DATA = "search_view_model_data"

const val SOURCE_KEY = "source"

class SearchRouter {

    fun createScreenData(categoryId: Int, source: String): ScreenData = ScreenData(
        ScreenType.Activity(),
        "search_filter",
        mapOf(
            CATEGORY_ID to categoryId,
            SOURCE_KEY to source
        )
    )

    fun createFragment(screenData: ScreenData): BaseFragment {
        // The safe cast means a value stored as another type, such as Long, yields -1 instead of
        // throwing.
        val categoryId = screenData.data[CATEGORY_ID] as? Int ?: NO_CAT_ID
        val source = screenData.data[SOURCE_KEY] as? String ?: DEEPLINK_SOURCE
        // The deeplink path has no category name and a new builder holding only the category id,
        // and isFromFilteredState keeps its default of false.
        return createNewSearchFilterInstance(
            categoryId.toLong(),
            null,
            SearchQueryBuilder().setCatId(categoryId),
            source
        )
    }

    /**
     * Create Search filter instance
     * @param builder SearchQueryBuilder object
     * @param categoryName Category name
     * @param source Source of the screen opening
     */
    @JvmOverloads
    fun createInstance(
        builder: SearchQueryBuilder,
        categoryName: String? = null,
        source: String = "header_loupe",
        isFromFilteredState: Boolean = false
    ): BaseFragment {
        // Only the first id in catIds is used, so for catIds [5, 9] this passes 5L, and an empty
        // list gives -1L.
        val categoryId = builder.catIds.firstOrNull() ?: NO_CAT_ID
        return createNewSearchFilterInstance(
            categoryId.toLong(),
            categoryName,
            builder,
            source,
            isFromFilteredState
        )
    }

    private fun createNewSearchFilterInstance(
        categoryId: Long,
        categoryName: String?,
        searchQueryBuilder: SearchQueryBuilder,
        source: String,
        isFromFilteredState: Boolean = false
    ): BaseFragment {
        val data = SearchFilterViewModelData(
            categoryId,
            categoryName,
            searchQueryBuilder,
            source
        )
        // The fragment receives the view model data and the filtered-state flag under the public
        // key constants declared above.
        val args = bundleOf(
            SEARCH_VIEW_MODEL_DATA to data,
            IS_FROM_FILTERED_STATE_KEY to isFromFilteredState
        )
        val fragment = SearchFragmentV2()
        fragment.arguments = args
        return fragment
    }
}
