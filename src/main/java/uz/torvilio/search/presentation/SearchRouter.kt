/*
 * Creates the search screen fragment and packs its arguments into a Bundle under the key constants
 * declared here. A fetcher flag and the first category id of the query builder choose between the
 * new-design fragment and the original one; the builder, source and two flags are always stored,
 * the saved state only when given.
 */
package uz.torvilio.search.presentation

import android.os.Bundle
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.search.adapter.SearchDataAdapter
import uz.torvilio.search.presentation.view.SearchFragment
import uz.torvilio.search.presentation.view.SearchFragmentNewDesign
import uz.torvilio.ui.fragment.BaseFragment

const val BUILDER_KEY = "builder"

const val SEARCH_STATE_KEY = "search_state"

const val SOURCE_KEY = "source"

const val IS_FROM_FILTERED_STATE_KEY = "is_from_filtered_state"

const val IS_FROM_BRAND_MODEL_KEY = "is_from_brand_model_key"

private const val CAR_CATEGORY_ID = 2

class SearchRouter(
    val fetcher: Fetcher
) {
    fun createInstance(
        builder: SearchQueryBuilder,
        savedState: SearchDataAdapter.SavedState?,
        source: String = "header_loupe",
        isFromFilteredState: Boolean = false,
        isFromBrandModel: Boolean = false
    ): BaseFragment {
        val isNewSearchDesignEnabled = fetcher.getBoolean("new_design_search_filter_enabled")
        // Throws when catIds is empty; only the first id counts, so ids [2, 5] get the new design
        // when the flag is on.
        val catId = builder.catIds[0]
        val fragment: BaseFragment = if (isNewSearchDesignEnabled && catId == CAR_CATEGORY_ID) {
            SearchFragmentNewDesign()
        } else {
            SearchFragment()
        }
        val bundle = Bundle()
        bundle.putParcelable(BUILDER_KEY, builder)
        bundle.putString(SOURCE_KEY, source)
        bundle.putBoolean(IS_FROM_FILTERED_STATE_KEY, isFromFilteredState)
        bundle.putBoolean(IS_FROM_BRAND_MODEL_KEY, isFromBrandModel)
        if (savedState != null) {
            bundle.putParcelable(SEARCH_STATE_KEY, savedState)
        }
        fragment.arguments = bundle
        return fragment
    }
}
